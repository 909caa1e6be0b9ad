/*
 * Signs the user in by password or by a Facebook or Google token, then builds the home screen
 * data. All three entry points share one observer. On success it stores the user in Realm and the
 * token and id in preferences, asks the view to register for push notifications, and starts
 * loadSelfData. loadSelfData fetches eight resources in parallel and combines them into a
 * HomeModel, which is cached in Realm and handed to HomeFragmentHelper before the main screen is
 * shown. onViewAttach must run before any sign-in call because it creates the observer.
 */
package com.syrato.user.myclassroomproject.presenter.signin;

import android.annotation.SuppressLint;

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.syrato.user.myclassroomproject.data.model.area.ZipCodeResponse;
import com.syrato.user.myclassroomproject.data.model.home.HomeModel;
import com.syrato.user.myclassroomproject.data.model.profile.Profile;
import com.syrato.user.myclassroomproject.data.model.user.UserInfo;
import com.syrato.user.myclassroomproject.database.RealmController;
import com.syrato.user.myclassroomproject.network.HomeService;
import com.syrato.user.myclassroomproject.ui.signin.SignInView;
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

public class SignInPresenterImpl implements SignInPresenter {

    private Observer<UserInfo> signInObserver;

    /**
     * Holds only the most recent subscription. Each onSubscribe replaces it, so onViewDetach
     * disposes just that one.
     */
    private Disposable disposable;
    private SignInView view;

    /**
     * Set from the latest successful loadSelfData result.
     */
    private HomeModel mHomeModel;

    @Override
    public void onViewAttach(SignInView view) {
        this.view = view;
        signInObserver = getSignInObserver();
    }

    /**
     * Passes the literal "password" as the first argument, followed by the credentials and the
     * secret.
     */
    @SuppressLint("CheckResult")
    @Override
    public void signIn(String email, String password, String secret) {
        view.showLoading();
        HomeService.signIn("password", email, password, secret)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(signInObserver);
    }

    /**
     * Calls the sign-up endpoint with the token and the zip code kept by WelcomeHelper; the
     * response goes through the same observer as password sign-in.
     */
    @SuppressLint("CheckResult")
    @Override
    public void signInFacebook(String token) {
        view.showLoading();
        HomeService.signUpFacebook(token, WelcomeHelper.getInstance().getZipCode())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(signInObserver);
    }

    @SuppressLint("CheckResult")
    @Override
    public void signInGoogle(String token) {
        view.showLoading();
        HomeService.signUpGoogle(token, WelcomeHelper.getInstance().getZipCode())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(signInObserver);
    }

    private Observer<UserInfo> getSignInObserver() {
        return new Observer<UserInfo>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            // Loading stays visible here; it is hidden only when loadSelfData ends or this sign-in
            // request fails.
            @Override
            public void onNext(UserInfo userInfo) {
                // Must come before loadSelfData, which reads the stored user's zip code and id
                // back from Realm.
                saveNewUserToDB(userInfo);
                view.registerToPushNotification();
                loadSelfData();
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof HttpException) {
                    ResponseBody responseBody = ((HttpException) e).response().errorBody();
                    view.showError(ErrorUtil.getErrorMessage(responseBody));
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

    /**
     * Observable.zip emits one HomeModel only after all eight requests have emitted, and a single
     * error sends the whole call to onError with no model. Because the Observable types are raw,
     * the zipper receives plain Objects. The casts must therefore follow the order of the sources
     * in the zip call.
     */
    @SuppressLint("CheckResult")
    private void loadSelfData() {
        Observable profile = HomeService.getFullProfile();
        Observable areaInfo = HomeService.getAreaInfo(RealmController.with().getUserInfo().getZipCode());
        Observable children = HomeService.getChildren(null);
        Observable unreadNotificationsCount = HomeService.getUnreadNotificationsCount();
        Observable friends = HomeService.getFriends("", 0, 10);
        Observable guardians = HomeService.getGuardians("");
        Observable reviews = HomeService
                .getUserReviews(RealmController.with().getUserInfo().getId());
        // The lessons are today's; Calendar.MONTH is zero-based, so one is added, and parts are not
        // zero-padded.
        Calendar calendar = Calendar.getInstance();
        Observable userCalendarLessons = HomeService.getUserCalendarLessons(calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH), "");
        Observable.zip(profile, areaInfo, friends, children, unreadNotificationsCount, guardians, userCalendarLessons, reviews,
                (profile1, areaCode, friends1, children1, unreadCount, guardians1, lessons, reviews1) ->
                        new HomeModel((Profile) profile1, (ZipCodeResponse) areaCode, (List) friends1, (List) children1,
                                (Integer) unreadCount, (List) guardians1, (List) lessons, (List) reviews1))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<HomeModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(HomeModel homeModel) {
                        // When the model is null the main screen is not shown, but loading is
                        // still hidden below.
                        if (homeModel != null) {
                            mHomeModel = homeModel;
                            HomeFragmentHelper
                                    .setParticipantsList(mHomeModel);
                            RealmController.with()
                                    .addHomeModelToDb(homeModel);
                            view.showMainScreen();
                        }
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Loading is hidden before the error is shown, whatever kind of failure it
                        // is.
                        view.hideLoading();
                        if (e instanceof HttpException) {
                            ResponseBody responseBody =
                                    ((HttpException) e).response().errorBody();
                            view.showError(ErrorUtil.getErrorMessage(responseBody));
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
     * Clears the stored user info before adding the new one, then keeps the access token and user
     * id in preferences.
     */
    private void saveNewUserToDB(UserInfo userInfo) {
        RealmController.with().removeUserInfo();
        RealmController.with().addObjectToDatabase(userInfo);
        AuthPrefManagerImpl.getInstance().setAccessToken(userInfo.getAccessToken());
        AuthPrefManagerImpl.getInstance().setUserId(userInfo.getId());
    }

    @Override
    public void onViewDetach() {
        // Null until a request has subscribed.
        if (disposable != null)
            disposable.dispose();
        view = null;
    }
}
