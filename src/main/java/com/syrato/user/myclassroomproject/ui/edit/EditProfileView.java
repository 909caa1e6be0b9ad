/*
 * Lets the edit-profile presenter drive its screen: it delivers the category lists and the saved
 * profile, asks for single rows to be redrawn after taps, shows chosen media and ends progress,
 * while the upload callbacks it inherits report upload progress.
 */
package com.syrato.user.myclassroomproject.ui.edit;

import android.graphics.Bitmap;

import com.syrato.user.myclassroomproject.data.model.FilteredItem;
import com.syrato.user.myclassroomproject.data.model.profile.Profile;
import com.syrato.user.myclassroomproject.ui.base.BaseView;
import com.syrato.user.myclassroomproject.util.ProgressRequestBody;

import java.util.List;

public interface EditProfileView extends BaseView, ProgressRequestBody.UploadCallbacks {

    void showLanguages(List<FilteredItem> languages);

    void showEducations(List<FilteredItem> educations);

    void showSpecialities(List<FilteredItem> specialities);

    void setSettings(Profile profile);
    /**
     * Each position indexes the list last passed to the matching show method.
     */
    void updateLanguageItem(int position);
    void updateEducationItem(int position);
    void updateSpecialityItem(int position);

    void showImageProfile(Bitmap bitmap);
    void showVideoPreview(Bitmap bitmap);

    void hideProgress();
}
