/*
 * Creates an account through HomeService, then loads and caches the new user's home data before
 * telling the view to open the main screen. Each of the three sign-up methods shows loading and
 * sends its request to one shared observer built in onViewAttach. That observer's onNext saves the
 * returned UserInfo to Realm and preferences and then calls loadSelfData. loadSelfData zips eight
 * HomeService requests into one HomeModel, stores it and ends loading; a failure at either stage
 * shows an error on the view. onViewAttach must come before any sign-up call, and onViewDetach
 * disposes the latest subscription.
 */
package com.syrato.user.myclassroomproject.presenter.signup;

import android.annotation.SuppressLint;

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.syrato.user.myclassroomproject.data.model.area.ZipCodeResponse;
import com.syrato.user.myclassroomproject.data.model.home.HomeModel;
import com.syrato.user.myclassroomproject.data.model.profile.Profile;
import com.syrato.user.myclassroomproject.data.model.user.UserInfo;
import com.syrato.user.myclassroomproject.database.RealmController;
import com.syrato.user.myclassroomproject.network.HomeService;
import com.syrato.user.myclassroomproject.network.body.SignUpBody;
import com.syrato.user.myclassroomproject.ui.signup.SignUpView;
import com.syrato.user.myclassroomproject.util.ErrorUtil;
import com.syrato.user.myclassroomproject.util.HomeFragmentHelper;
import com.syrato.user.myclassroomproject.util.WelcomeHelper;
import com.syrato.user.myclassroomproject.util.prefs.AuthPrefManagerImpl;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.List;

import okhttp3.ResponseBody;

public class SignUpPresenterImpl implements SignUpPresenter {

    /**
     * The attached screen, set in onViewAttach and set to null in onViewDetach after the
     * subscription is disposed.
     */
    private SignUpView view;

    /**
     * Built once per attach and shared by signUp, signUpFacebook and signUpGoogle, so all three
     * routes finish through the same save-and-load steps.
     */
    private Observer<UserInfo> signUpObserver;

    /**
     * Holds the handle of whichever subscription started last: first the sign-up request, then the
     * home-data zip once loadSelfData subscribes.
     */
    private Disposable disposable;

    /**
     * Latest HomeModel from loadSelfData, kept after it is also handed to HomeFragmentHelper and
     * Realm.
     */
    private HomeModel mHomeModel;

    @Override
    public void onViewAttach(SignUpView view) {
        this.view = view;
        signUpObserver = getSignUpObserver();
    }

    /**
     * CheckResult is suppressed because the value subscribeWith returns is unused; the Disposable
     * is captured in the observer's onSubscribe instead.
     */
    @SuppressLint("CheckResult")
    @Override
    public void signUp(SignUpBody body) {
        view.showLoading();
        // The request runs on the io scheduler, and results come back on the Android main thread,
        // where the observer touches the view and Realm.
        HomeService.signUp(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(signUpObserver);
    }

    @SuppressLint("CheckResult")
    @Override
    public void signUpFacebook(String token) {
        view.showLoading();
        // Unlike signUp, whose body carries its own fields, the social routes send the zip code
        // held by the WelcomeHelper singleton alongside the token.
        HomeService.signUpFacebook(token, WelcomeHelper.getInstance().getZipCode())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(signUpObserver);
    }

    @SuppressLint("CheckResult")
    @Override
    public void signUpGoogle(String token) {
        view.showLoading();
        HomeService.signUpGoogle(token, WelcomeHelper.getInstance().getZipCode())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(signUpObserver);
    }

    /**
     * Replaces any stored UserInfo with the new one and saves its access token and id to
     * AuthPrefManagerImpl. It must run before loadSelfData, which reads the zip code and id back
     * through RealmController.
     */
    private void saveNewUserToDB(UserInfo userInfo) {
        RealmController.with().removeUserInfo();
        RealmController.with().addObjectToDatabase(userInfo);
        AuthPrefManagerImpl.getInstance().setAccessToken(userInfo.getAccessToken());
        AuthPrefManagerImpl.getInstance().setUserId(userInfo.getId());
    }

    private Observer<UserInfo> getSignUpObserver() {
        return new Observer<UserInfo>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(UserInfo userInfo) {
                saveNewUserToDB(userInfo);
                view.registerToPushNotification();
                // Loading stays visible here and is hidden only when loadSelfData finishes or
                // fails.
                loadSelfData();
            }

            @Override
            public void onError(Throwable e) {
                // An HTTP failure shows the message ErrorUtil extracts from the error body; any
                // other throwable shows the fixed text "error".
                if (e instanceof HttpException) {
                    ResponseBody body = ((HttpException) e).response().errorBody();
                    view.showError(ErrorUtil.getErrorMessage(body));
                } else {
                    view.showError("error");
                }
                view.hideLoading();
            }

            @Override
            public void onComplete() {

            }
        };
    }

    @SuppressLint("CheckResult")
    private void loadSelfData() {
        // Raw Observable types are used, so the zip function below casts each item to the matching
        // HomeModel constructor parameter; an item of another type fails at that cast and reaches
        // onError.
        Observable profileResponse = HomeService.getFullProfile();
        Observable areaInfoObservable = HomeService.getAreaInfo(RealmController.with().getUserInfo().getZipCode());
        Observable child = HomeService.getChildren(null);
        Observable unreadCount = HomeService.getUnreadNotificationsCount();
        Observable friends = HomeService.getFriends("", 0, 10);
        Observable guardianObs = HomeService.getGuardians("");
        Observable reviewObs = HomeService.getUserReviews(RealmController.with().getUserInfo().getId());

        Calendar calendar = Calendar.getInstance();
        // The lessons request uses today's date, built from the Calendar fields (the zero-based
        // month plus one) joined with "-" and no zero padding.
        String date = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
        Observable lessonsObs =
                HomeService.getUserCalendarLessons(date, "");


        // zip waits until all eight requests have emitted and combines their first items, in the
        // order listed, into one HomeModel. An error from any one request ends the chain in
        // onError, so no partial model is saved.
        Observable
                .zip(profileResponse,
                        areaInfoObservable,
                        friends,
                        child,
                        unreadCount,
                        guardianObs,
                        lessonsObs,
                        reviewObs,
                        (profile, areaInfo, friends1, familyMembers, count, guardians, lessons, reviewsList) ->
                                new HomeModel((Profile) profile, (ZipCodeResponse) areaInfo, (List) friends1, (List) familyMembers,
                                        (Integer) count, (List) guardians, (List) lessons, (List) reviewsList))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<HomeModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(HomeModel homeModel) {
                        // On success the model goes to HomeFragmentHelper and Realm before the
                        // main screen is shown; hideLoading runs whether or not the model was
                        // non-null.
                        if (homeModel != null) {
                            mHomeModel = homeModel;
                            HomeFragmentHelper.setParticipantsList(mHomeModel);
                            RealmController.with().addHomeModelToDb(homeModel);
                            view.showMainScreen();
                        }
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Here loading is hidden before the message is shown, and no main screen
                        // is opened.
                        view.hideLoading();
                        if (e instanceof HttpException) {
                            ResponseBody body = ((HttpException) e).response().errorBody();
                            view.showError(ErrorUtil.getErrorMessage(body));
                        } else {
                            view.showError("error");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Disposes only the handle in disposable, which is the last subscription started, then drops
     * the view reference.
     */
    @Override
    public void onViewDetach() {
        if (disposable != null) {
            disposable.dispose();
        }
        view = null;
    }
}
