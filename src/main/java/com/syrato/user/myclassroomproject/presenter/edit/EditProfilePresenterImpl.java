/*
 * Drives the edit-profile screen by building pick lists of languages, specialities and education
 * types from enum constants, loading the profile from HomeService, and marking the profile's
 * ordinals as selected items. Item clicks change the loaded profile's ordinal lists in place. A
 * save first compares those lists and the text fields against baselines taken at load time. A save
 * with an image path uploads the image first and then sends the profile with the returned photo. A
 * save requested while a video upload runs is stored and replayed once the upload succeeds, and
 * every request is kept in one CompositeDisposable that detaching clears.
 */
package com.syrato.user.myclassroomproject.presenter.edit;

import android.annotation.SuppressLint;

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.syrato.user.myclassroomproject.data.model.FilteredItem;
import com.syrato.user.myclassroomproject.data.model.Video;
import com.syrato.user.myclassroomproject.data.model.enums.EducationType;
import com.syrato.user.myclassroomproject.data.model.enums.Language;
import com.syrato.user.myclassroomproject.data.model.enums.Specialities;
import com.syrato.user.myclassroomproject.data.model.photo.Photo;
import com.syrato.user.myclassroomproject.data.model.profile.Profile;
import com.syrato.user.myclassroomproject.network.HomeService;
import com.syrato.user.myclassroomproject.ui.edit.EditProfileView;
import com.syrato.user.myclassroomproject.util.ErrorUtil;
import com.syrato.user.myclassroomproject.util.ProgressRequestBody;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;

public class EditProfilePresenterImpl implements EditProfilePresenter {

    /**
     * Set on attach and nulled on detach; the callbacks below rely on onViewDetach clearing their
     * requests before this becomes null.
     */
    private EditProfileView view;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Built from enum values() in declaration order, so an item's position in the view equals its
     * constant's ordinal.
     */
    private List<FilteredItem> languagesList;
    private List<FilteredItem> specialitiesList;
    private List<FilteredItem> educationsList;
    /**
     * Working copy of the profile, null until loadSettings delivers. Clicks add and remove
     * ordinals in its lists directly, and saves copy form fields into it and send it whole.
     */
    private Profile mProfile;
    /**
     * Ordinal lists as loaded (languages also as last saved), compared by isChanged against
     * mProfile's live lists.
     */
    private List<Integer> savedLanguagesList;
    private List<Integer> savedEducationList;
    private List<Integer> savedSpecialitiesList;
    /**
     * False only while a video upload runs; updateProfile defers any save made then.
     */
    private boolean isVideoUploaded = true;
    /**
     * A save arrived during an upload and waits in savedBody and savedFilePath.
     */
    private boolean isCompleteClicked = false;
    /**
     * A video finished uploading but no profile save has succeeded since; this alone lets a save
     * through with no field changed.
     */
    private boolean isNewVideo = false;
    private Profile savedBody;
    private String savedFilePath;

    @Override
    public void onViewAttach(EditProfileView view) {
        this.view = view;
        // Only the languages baseline starts empty here; the other two stay null until setSkills
        // copies them from the loaded profile.
        savedLanguagesList = new ArrayList<>();
    }

    /**
     * The observer returned by subscribeWith is ignored because the subscription is kept through
     * onSubscribe instead, hence the lint suppression.
     */
    @SuppressLint("CheckResult")
    @Override
    public void loadSettings() {
        view.showLoading();
        HomeService.getFullProfile()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<Profile>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Every request is kept, so detaching disposes all that still run.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Profile responseProfile) {
                        view.setSettings(responseProfile);
                        mProfile = responseProfile;
                        // mProfile must be assigned first because setSkills reads it, and
                        // setSkills walks the three pick lists, so loadLanguages, loadSpecialities
                        // and loadEducations must have run before the profile arrives.
                        setSkills();
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An HTTP error status carries a body that ErrorUtil turns into a message;
                        // any other failure shows a fixed text.
                        if (e instanceof HttpException) {
                            ResponseBody responseBody = ((HttpException) e).response().errorBody();
                            view.showError(ErrorUtil.getErrorMessage(responseBody));
                        } else
                            view.showError("error");
                        view.hideLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void loadLanguages() {
        // Calling this again builds fresh unselected items, while the ordinals already in mProfile
        // stay as they are.
        languagesList = new ArrayList<>();
        for (int i = 0; i < Language.values().length; i++){
            // The click handlers turn this text back with Language.valueOf, which matches declared
            // constant names, so toString must return the name or a click throws
            // IllegalArgumentException.
            languagesList.add(new FilteredItem(Language.values()[i].toString()));
        }
        view.showLanguages(languagesList);
    }

    @Override
    public void loadSpecialities() {
        specialitiesList = new ArrayList<>();
        for (int i = 0; i < Specialities.values().length; i++){
            specialitiesList.add(new FilteredItem(Specialities.values()[i].toString()));
        }
        view.showSpecialities(specialitiesList);
    }

    @Override
    public void loadEducations() {
        educationsList = new ArrayList<>();
        for (int i = 0; i < EducationType.values().length; i++) {
            educationsList.add(new FilteredItem(EducationType.values()[i].toString()));
        }
        view.showEducations(educationsList);
    }

    @Override
    public void onLanguageItemClick(int position) {
        FilteredItem item = languagesList.get(position);
        item.setSelected(!item.isSelected());
        // Needs a built pick list and a loaded mProfile. The toggled state picks the direction,
        // and the Integer cast makes remove match by value rather than index: for ordinal 2 in [5,
        // 2], remove((Integer) 2) leaves [5], whereas remove(2) would be out of range.
        if(item.isSelected())
            mProfile.getLanguages().add(Language.valueOf(languagesList.get(position).getName()).ordinal());
        else
            mProfile.getLanguages().remove((Integer)Language.valueOf(languagesList.get(position).getName()).ordinal());
        view.updateLanguageItem(position);
    }

    @Override
    public void onEducationItemClick(int position) {
        FilteredItem item = educationsList.get(position);
        item.setSelected(!item.isSelected());
        // Same toggle as onLanguageItemClick, applied to education types.
        if(item.isSelected())
            mProfile.getEducationBackground().add(EducationType.valueOf(educationsList.get(position).getName()).ordinal());
        else
            mProfile.getEducationBackground().remove((Integer)EducationType.valueOf(educationsList.get(position).getName()).ordinal());
        view.updateEducationItem(position);
    }

    @Override
    public void onSpecialityItemClick(int position) {
        FilteredItem item = specialitiesList.get(position);
        item.setSelected(!item.isSelected());
        // Same toggle as onLanguageItemClick, applied to specialities.
        if(item.isSelected())
            mProfile.getSpecialities().add(Specialities.valueOf(specialitiesList.get(position).getName()).ordinal());
        else
            mProfile.getSpecialities().remove((Integer)Specialities.valueOf(specialitiesList.get(position).getName()).ordinal());
        view.updateSpecialityItem(position);
    }

    /**
     * Copies the loaded ordinals as the baseline for isChanged, then marks the matching items as
     * selected. A list the server sent as null counts as empty.
     */
    private void setSkills() {
        // Null lists become empty so clicks can add to them and baselines can be copied; after
        // these three lines the null checks below always pass.
        if (mProfile.getLanguages() == null) mProfile.setLanguages(new ArrayList<>());
        if (mProfile.getSpecialities() == null) mProfile.setSpecialities(new ArrayList<>());
        if (mProfile.getEducationBackground() == null) mProfile.setEducationBackground(new ArrayList<>());
        if(mProfile.getLanguages() != null) {
            // Copied rather than shared: clicks mutate mProfile's list, and a shared reference
            // would make isListChanged never see a change.
            savedLanguagesList = new ArrayList<>(mProfile.getLanguages());
            for (int i = 0; i < languagesList.size(); i++) {
                // Every item is checked against every loaded ordinal; an ordinal with no matching
                // item selects nothing, and a repeated ordinal repeats the same update.
                for (int loadedId : mProfile.getLanguages()) {
                    if (Language.valueOf(languagesList.get(i).getName()).ordinal() == loadedId) {
                        languagesList.get(i).setSelected(true);
                        view.updateLanguageItem(i);
                    }
                }
            }
        }
        if(mProfile.getSpecialities() != null) {
            savedSpecialitiesList = new ArrayList<>(mProfile.getSpecialities());
            for (int i = 0; i < specialitiesList.size(); i++) {
                for (int loadedId : mProfile.getSpecialities()) {
                    if (Specialities.valueOf(specialitiesList.get(i).getName()).ordinal() == loadedId) {
                        specialitiesList.get(i).setSelected(true);
                        view.updateSpecialityItem(i);
                    }
                }
            }
        }
        if(mProfile.getEducationBackground() != null) {
            savedEducationList = new ArrayList<>(mProfile.getEducationBackground());
            for (int i = 0; i < educationsList.size(); i++) {
                for (int loadedId : mProfile.getEducationBackground()) {
                    if (EducationType.valueOf(educationsList.get(i).getName()).ordinal() == loadedId) {
                        educationsList.get(i).setSelected(true);
                        view.updateEducationItem(i);
                    }
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void changePrivatize() {
        // Added directly because subscribeWith returns the DisposableObserver itself. No loading
        // indicator is shown for this request.
        disposables.add(HomeService.changePrivatize()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Response<Void>>() {
                    @Override
                    public void onNext(Response<Void> voidResponse) {
                        // The call takes no argument, so mProfile's flag is flipped locally, and
                        // only on a successful response.
                        if (voidResponse.isSuccessful())
                            mProfile.setPrivatize(!mProfile.getPrivatize());
                        else
                            view.showError(ErrorUtil.getErrorMessage(voidResponse.errorBody()));
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpException) {
                            view.showError(ErrorUtil.getErrorMessage(((HttpException) e).response().errorBody()));
                        } else
                            view.showError("error");
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    @SuppressLint("CheckResult")
    @Override
    public void updateProfile(Profile profile, String filePath) {
        // A video upload is still running: remember the request and resume it once the upload finishes
        if (!isVideoUploaded) {
            // Only the latest deferred save is kept; a second save during the same upload
            // overwrites the first one's arguments.
            savedBody = profile;
            savedFilePath = filePath;
            isCompleteClicked = true;
            view.showLoading();
            return;
        }
        // Without an image path nothing is sent unless a field, a list or a new video differs;
        // with no change the call returns silently and shows no loading.
        if(filePath == null || filePath.length() == 0){
            // isChanged compares mProfile's old text fields with the form, so it must run before
            // the copies below, which would make those fields equal.
            if (isChanged(profile) || isNewVideo) {
                view.showLoading();
                // Only these six form fields come from the argument; lists, photo, video and
                // privacy stay as mProfile holds them.
                mProfile.setFullName(profile.getFullName());
                mProfile.setGender(profile.getGender());
                mProfile.setAddress(profile.getAddress());
                mProfile.setLongitude(profile.getLongitude());
                mProfile.setLatitude(profile.getLatitude());
                mProfile.setAbout(profile.getAbout());
                HomeService.updateProfile(mProfile)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new Observer<Response<Void>>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                disposables.add(d);
                            }

                            @Override
                            public void onNext(Response<Void> response) {
                                // hideLoading runs on both branches; the call after the if makes
                                // it unconditional. Only a saved profile moves the languages
                                // baseline and counts the new video as sent.
                                if (response.isSuccessful()) {
                                    savedLanguagesList = new ArrayList<>(mProfile.getLanguages());
                                    isNewVideo = false;
                                    view.hideLoading();
                                } else
                                    view.showError(ErrorUtil.getErrorMessage(response.errorBody()));
                                view.hideLoading();
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (e instanceof HttpException) {
                                    ResponseBody responseBody = ((HttpException) e).response().errorBody();
                                    view.showError(ErrorUtil.getErrorMessage(responseBody));
                                } else
                                    view.showError("error");
                                view.hideLoading();
                            }

                            @Override
                            public void onComplete() {}
                        });
            }
        }else {
            // With an image path the save always proceeds without a change check, copying the same
            // six fields first.
            view.showLoading();
            mProfile.setFullName(profile.getFullName());
            mProfile.setAbout(profile.getAbout());
            mProfile.setGender(profile.getGender());
            mProfile.setAddress(profile.getAddress());
            mProfile.setLatitude(profile.getLatitude());
            mProfile.setLongitude(profile.getLongitude());
            File file = new File(filePath);
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
            // The profile update starts only after the image upload emits a Photo; an error in
            // either request reaches onError below.
            HomeService.uploadImage(MultipartBody.Part.createFormData("upload", file.getName(), requestBody))
                    .flatMap(new Function<Photo, ObservableSource<Response<Void>>>() {
                        @Override
                        public ObservableSource<Response<Void>> apply(Photo photo) throws Exception {
                            // apply runs upstream of observeOn, so mProfile gets its photo off the
                            // main thread, before the update request is built from it.
                            mProfile.setPhoto(photo);
                            return HomeService.updateProfile(mProfile);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new Observer<Response<Void>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposables.add(d);
                        }

                        @Override
                        public void onNext(Response<Void> response) {
                            // Same result handling as the no-image branch.
                            if (response.isSuccessful()) {
                                savedLanguagesList = new ArrayList<>(mProfile.getLanguages());
                                isNewVideo = false;
                                view.hideLoading();
                            } else
                                view.showError(ErrorUtil.getErrorMessage(response.errorBody()));
                            view.hideLoading();
                        }

                        @Override
                        public void onError(Throwable e) {
                            view.hideLoading();
                            if (e instanceof HttpException) {
                                ResponseBody responseBody = ((HttpException) e).response().errorBody();
                                view.showError(ErrorUtil.getErrorMessage(responseBody));
                            } else
                                view.showError("error");
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void uploadVideo(File videoFile) {
        // The view is handed to the request body, and hideProgress is called on both success and
        // error below.
        final ProgressRequestBody progressRequestBody = new ProgressRequestBody(videoFile, view);
        // Set before subscribing so that every save from now until a result arrives is deferred by
        // updateProfile.
        isVideoUploaded = false;
        HomeService.uploadVideo(MultipartBody.Part.createFormData("upload", videoFile.getName(), progressRequestBody))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<Video>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Video video) {
                        mProfile.setVideo(video);
                        isVideoUploaded = true;
                        // Example: the user picks a video and taps save with no edits during the
                        // upload; that save is deferred, replayed below, and passes
                        // updateProfile's check only because of this flag.
                        isNewVideo = true;
                        view.hideProgress();
                        // Resumes, once, a save the user asked for during the upload.
                        if (isCompleteClicked) {
                            isCompleteClicked = false;
                            // isVideoUploaded is already true here, so the replayed save is not
                            // deferred again.
                            updateProfile(savedBody, savedFilePath);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unblocks saving after a failure and drops a deferred save, so the user
                        // can save again.
                        isVideoUploaded = true;
                        isCompleteClicked = false;
                        view.hideProgress();
                        view.hideLoading();
                        if (e instanceof HttpException) {
                            view.showError(ErrorUtil.getErrorMessage(((HttpException) e).response().errorBody()));
                        } else
                            view.showError("error");
                    }

                    @Override
                    public void onComplete() {}
                });
    }

    private boolean isChanged(Profile profile) {
        // Text fields compare mProfile's loaded values with the form; lists compare mProfile's
        // click-edited lists with the baselines, since clicks change mProfile directly.
        return !mProfile.getFullName().equals(profile.getFullName())
                || checkAbout(profile)
                || !mProfile.getGender().equals(profile.getGender())
                || checkAddress(profile)
                || isListChanged(savedLanguagesList, mProfile.getLanguages())
                || isListChanged(savedEducationList, mProfile.getEducationBackground())
                || isListChanged(savedSpecialitiesList, mProfile.getSpecialities());
    }

    private boolean checkAbout(Profile profile) {
        // A null stored value counts as changed only for non-empty new text: null against "" is no
        // change, null against "hi" is one; a stored value changes on any difference.
        return (mProfile.getAbout() == null && profile.getAbout().length() > 0)
                || (mProfile.getAbout() != null && !mProfile.getAbout().equals(profile.getAbout()));
    }

    private boolean checkAddress(Profile profile) {
        // Same rule as checkAbout, applied to the address.
        return (mProfile.getAddress() == null && profile.getAddress().length() > 0)
                || (mProfile.getAddress() != null && !mProfile.getAddress().equals(profile.getAddress()));
    }

    private boolean isListChanged(List<Integer> oldList, List<Integer> newList) {
        // The comparison is order-sensitive: with baseline [1, 3], selecting then deselecting 5
        // gives [1, 3], unchanged, but deselecting then reselecting 1 gives [3, 1], which counts
        // as changed.
        if (oldList.size() != newList.size())
            return true;
        for (int i = 0; i < oldList.size(); i++) {
            // equals rather than == because boxed Integers outside the small cached range are
            // separate objects even when their values match.
            if (!oldList.get(i).equals(newList.get(i)))
                return true;
        }
        return false;
    }

    @Override
    public void onViewDetach() {
        // clear rather than dispose: the composite stays usable, so a later attach can add new
        // requests; requests are cleared before the view is nulled.
        disposables.clear();
        view = null;
    }
}
