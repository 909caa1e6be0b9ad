package com.syrato.user.myclassroomproject.ui.settings;

import com.syrato.user.myclassroomproject.data.model.profile.Profile;
import com.syrato.user.myclassroomproject.ui.base.BaseView;

/**
 * Implemented by the settings screen: shows the account's zip code, phone and email, and clears
 * the password fields once a change is saved.
 */
public interface SettingsView extends BaseView {

    /**
     * Shows a message from the presenter to the user.
     */
    void showMessage(String message);

    void setSettings(Profile profile);

    /**
     * Empties the three password fields only.
     */
    void cleanFields();
}
