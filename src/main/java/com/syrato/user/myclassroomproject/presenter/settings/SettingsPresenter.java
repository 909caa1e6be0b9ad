/*
 * Declares the settings screen's presenter: loading the profile, checking edited fields against
 * it, and submitting a password change with the old and new passwords.
 */
package com.syrato.user.myclassroomproject.presenter.settings;

import com.syrato.user.myclassroomproject.presenter.BasePresenter;
import com.syrato.user.myclassroomproject.ui.settings.SettingsView;

public interface SettingsPresenter extends BasePresenter<SettingsView> {

    void loadSettings();

    void checkChanges(String zip, String phone, String email, String oldPass, String newPass, String confNewPass);

    void changePassword(String oldPass, String newPass);
}
