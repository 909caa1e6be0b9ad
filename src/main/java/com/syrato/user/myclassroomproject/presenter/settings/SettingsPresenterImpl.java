/*
 * Drives the settings screen: it fetches the profile, compares the edited zip code, phone and
 * email with it, and sends a profile update, a password change or both through HomeService.
 * onViewAttach must run first, since it sets the view, builds the shared response observer and
 * seeds mProfile from the Realm-cached home model. Every subscription goes into one
 * CompositeDisposable, which onViewDetach clears. Each request path shows loading on entry and
 * hides it when its response or error arrives. The combined path waits for both responses, using
 * the isFirstCallEnded flag.
 */
package com.syrato.user.myclassroomproject.presenter.settings;

import android.annotation.SuppressLint;

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.syrato.user.myclassroomproject.data.model.profile.Profile;
import com.syrato.user.myclassroomproject.database.RealmController;
import com.syrato.user.myclassroomproject.network.HomeService;
import com.syrato.user.myclassroomproject.network.body.ChangePasswordBody;
import com.syrato.user.myclassroomproject.ui.settings.SettingsView;
import com.syrato.user.myclassroomproject.util.ErrorUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class SettingsPresenterImpl implements SettingsPresenter {

    /**
     * Collects every subscription made here so that onViewDetach can cancel them together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private SettingsView view;
    /**
     * Built once per attach and reused for every single profile-update or password-change request;
     * it reads the view field when a callback runs, so it sees the current view.
     */
    private Observer<Response<Void>> observer;

    /**
     * Used only by combineRequest. It is false before either of its two requests has ended and
     * true after the first one ends; it goes back to false when the second ends and loading is
     * hidden.
     */
    private boolean isFirstCallEnded = false;

    /**
     * The profile that edits are compared against. It is seeded from the cache on attach and
     * replaced by loadSettings. updateProfile and combineRequest change it in place before sending
     * their requests.
     */
    private Profile mProfile;

    @Override
    public void onViewAttach(SettingsView view) {
        this.view = view;
        observer = getObserver();
        // Seeding from Realm lets checkChanges compare edits even if loadSettings has not yet
        // returned.
        mProfile = RealmController.with().getHomeModelFromDb().getProfile();
    }

    @SuppressLint("CheckResult")
    @Override
    public void loadSettings() {
        view.showLoading();
        // The fetched profile both fills the form and becomes the comparison baseline. On an HTTP
        // failure the server's error body text is shown; any other error shows a generic message.
        HomeService.getFullProfile()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<Profile>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Profile profile) {
                        view.setSettings(profile);
                        mProfile = profile;
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpException) {
                            ResponseBody responseBody = ((HttpException) e).response().errorBody();
                            view.showMessage(ErrorUtil.getErrorMessage(responseBody));
                        } else {
                            view.showMessage("error");
                        }
                        view.hideLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Chooses one of four outcomes. The profile counts as changed when the zip or email differs
     * from mProfile or checkPhone reports a change; a password change needs both old and new
     * passwords non-empty. Both changed leads to combineRequest, profile only to updateProfile,
     * password only to changePassword, and neither just hides loading. A confirmation that does
     * not match stops any password path with a message, and in the combined case it also skips the
     * profile update. Example: unchanged profile, old "a", new "b", confirm "b" selects
     * changePassword.
     */
    @Override
    public void checkChanges(String zip, String phone, String email, String oldPass, String newPass, String confNewPass) {
        view.showLoading();
        // The zip code is written to the local Realm store on every call, before any branch runs
        // and whether or not a request later succeeds.
        RealmController.with().updateZipCode(zip);
        if ((!zip.equals(mProfile.getZipCode())
                || checkPhone(phone)
                || !email.equals(mProfile.getEmail()))
                && oldPass.length() != 0
                && newPass.length() != 0) {

            if (newPass.equals(confNewPass)) {
                // This new Profile only carries the three edited values into combineRequest.
                combineRequest(oldPass, newPass, new Profile(email, phone, zip));
            } else {
                view.showMessage("Passwords do not match");
                view.hideLoading();
            }

        } else if (!zip.equals(mProfile.getZipCode())
                || checkPhone(phone)
                || !email.equals(mProfile.getEmail())) {
            updateProfile(zip, phone, email);
        } else if (oldPass.length() != 0 && newPass.length() != 0) {
            if (newPass.equals(confNewPass)) {
                changePassword(oldPass, newPass);
            } else {
                view.showMessage("Passwords do not match");
                view.hideLoading();
            }
        } else {
            // Nothing changed, or only one of the two password fields was filled, so no request is
            // made.
            view.hideLoading();
        }
    }

    /**
     * Does not show loading itself: checkChanges has already shown it, and the shared observer
     * hides it when the response or error arrives.
     */
    @SuppressLint("CheckResult")
    @Override
    public void changePassword(String oldPass, String newPass) {
        HomeService.changePassword(new ChangePasswordBody(oldPass, newPass))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }

    /**
     * Writes the edits into mProfile before sending it, so the next checkChanges compares against
     * these values.
     */
    @SuppressLint("CheckResult")
    private void updateProfile(String zip, String phone, String email) {
        mProfile.setZipCode(zip);
        mProfile.setPhoneNumber(phone);
        mProfile.setEmail(email);

        HomeService.updateProfile(mProfile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }

    /**
     * Starts the password change and the profile update at once, and neither waits for the other.
     * Each callback flips isFirstCallEnded, so whichever request ends second hides loading. Trace:
     * the password change succeeds first (flag false to true, fields cleared), then the profile
     * update fails (flag true to false, loading hidden, error shown). Only a successful password
     * response clears the fields.
     */
    @SuppressLint("CheckResult")
    private void combineRequest(String oldPass, String newPass, Profile profile) {
        mProfile.setEmail(profile.getEmail());
        mProfile.setPhoneNumber(profile.getPhoneNumber());
        mProfile.setZipCode(profile.getZipCode());
        HomeService.changePassword(new ChangePasswordBody(oldPass, newPass))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<Response<Void>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Response<Void> response) {
                        if (response.isSuccessful()) {
                            view.cleanFields();
                            if (isFirstCallEnded) {
                                view.hideLoading();
                                isFirstCallEnded = false;
                            } else {
                                isFirstCallEnded = true;
                            }
                        } else {
                            if (isFirstCallEnded) {
                                view.hideLoading();
                                isFirstCallEnded = false;
                            } else {
                                isFirstCallEnded = true;
                            }
                            view.showMessage(ErrorUtil.getErrorMessage(response.errorBody()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error counts as this request ending, in the same way as a response.
                        if (isFirstCallEnded) {
                            view.hideLoading();
                            isFirstCallEnded = false;
                        } else {
                            isFirstCallEnded = true;
                        }
                        if (e instanceof HttpException) {
                            ResponseBody responseBody = ((HttpException) e).response().errorBody();
                            view.showMessage(ErrorUtil.getErrorMessage(responseBody));
                        } else {
                            view.showMessage("error");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

        // Sends mProfile, which already holds the edits. It is subscribed straight after the
        // password request is started, not after that request finishes.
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
                        if (response.isSuccessful()) {
                            if (isFirstCallEnded) {
                                view.hideLoading();
                                isFirstCallEnded = false;
                            } else {
                                isFirstCallEnded = true;
                            }
                        } else {
                            if (isFirstCallEnded) {
                                view.hideLoading();
                                isFirstCallEnded = false;
                            } else {
                                isFirstCallEnded = true;
                            }
                            view.showMessage(ErrorUtil.getErrorMessage(response.errorBody()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isFirstCallEnded) {
                            view.hideLoading();
                            isFirstCallEnded = false;
                        } else {
                            isFirstCallEnded = true;
                        }
                        if (e instanceof HttpException) {
                            ResponseBody responseBody = ((HttpException) e).response().errorBody();
                            view.showMessage(ErrorUtil.getErrorMessage(responseBody));
                        } else {
                            view.showMessage("error");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Shared by updateProfile and changePassword. A successful response clears the form fields and
     * any other response shows its error body; loading is hidden in every case.
     */
    private Observer<Response<Void>> getObserver() {
        return new Observer<Response<Void>>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(Response<Void> response) {
                if (response.isSuccessful()) {
                    view.cleanFields();
                } else {
                    view.showMessage(ErrorUtil.getErrorMessage(response.errorBody()));
                }
                view.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof HttpException) {
                    ResponseBody responseBody = ((HttpException) e).response().errorBody();
                    view.showMessage(ErrorUtil.getErrorMessage(responseBody));
                } else {
                    view.showMessage("error");
                }
                view.hideLoading();
            }

            @Override
            public void onComplete() {

            }
        };
    }

    /**
     * True when the entered number differs from the stored one. A null stored number counts as
     * unchanged only for an empty input: stored null with "" gives false, stored null with "555"
     * gives true, and stored "555" with "" gives true.
     */
    private boolean checkPhone(String phoneNumber) {
        return (mProfile.getPhoneNumber() == null && phoneNumber.length() > 0)
                || (mProfile.getPhoneNumber() != null && !mProfile.getPhoneNumber().equals(phoneNumber));
    }

    /**
     * Disposes every in-flight request before dropping the view, so callbacks do not reach a null
     * view.
     */
    @Override
    public void onViewDetach() {
        // clear disposes the requests but, unlike dispose, leaves the container able to take
        // subscriptions after a later attach.
        disposables.clear();
        view = null;
    }
}
