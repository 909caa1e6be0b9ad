/*
 * Declares the edit-profile screen's presenter: loading the profile and three pick lists, toggling
 * list items by position, switching privacy, saving the profile with an optional image path, and
 * uploading a video.
 */
package com.syrato.user.myclassroomproject.presenter.edit;

import com.syrato.user.myclassroomproject.data.model.profile.Profile;
import com.syrato.user.myclassroomproject.presenter.BasePresenter;
import com.syrato.user.myclassroomproject.ui.edit.EditProfileView;

import java.io.File;

public interface EditProfilePresenter extends BasePresenter<EditProfileView> {

    void loadSettings();

    void loadLanguages();

    void loadSpecialities();

    void loadEducations();

    void changePrivatize();

    void updateProfile(Profile user, String path);

    void uploadVideo(File videoFile);

    void onLanguageItemClick(int position);

    void onEducationItemClick(int position);

    void onSpecialityItemClick(int position);
}
