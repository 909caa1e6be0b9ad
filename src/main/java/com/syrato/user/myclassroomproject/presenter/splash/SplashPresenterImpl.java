/*
 * Refreshes the stored user's home data at startup and decides whether the view can move to the
 * home screen. loadSelfData zips eight HomeService requests into one HomeModel, caches it through
 * RealmController and HomeFragmentHelper, and calls showHomeScreen. When the refresh yields
 * nothing or fails, a model already cached in Realm still lets the home screen open; an error is
 * shown only when no model is cached. onViewAttach must run before loadSelfData, and onViewDetach
 * disposes the subscription.
 */
package com.syrato.user.myclassroomproject.presenter.splash;

import android.annotation.SuppressLint;

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.syrato.user.myclassroomproject.data.model.area.ZipCodeResponse;
import com.syrato.user.myclassroomproject.data.model.home.HomeModel;
import com.syrato.user.myclassroomproject.data.model.profile.Profile;
import com.syrato.user.myclassroomproject.database.RealmController;
import com.syrato.user.myclassroomproject.network.HomeService;
import com.syrato.user.myclassroomproject.ui.splash.SplashView;
import com.syrato.user.myclassroomproject.util.ErrorUtil;
import com.syrato.user.myclassroomproject.util.HomeFragmentHelper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.List;

import okhttp3.ResponseBody;

public class SplashPresenterImpl implements SplashPresenter {

    private SplashView view;

    private Disposable disposable;

    private HomeModel mHomeModel;

    /**
     * Reads the zip code and id of the UserInfo in Realm, so a user must already be stored before
     * this is called. Unlike sign-up, it builds a new observer on every call and never shows or
     * hides loading.
     */
    @SuppressLint("CheckResult")
    @Override
    public void loadSelfData() {
        Observable profileResponse = HomeService.getFullProfile();
        Observable areaInfoObservable = HomeService.getAreaInfo(RealmController.with().getUserInfo().getZipCode());
        Observable child = HomeService.getChildren(null);
        Observable unreadCount = HomeService.getUnreadNotificationsCount();
        Observable friends = HomeService.getFriends("", 0, 10);
        Observable guardianObs = HomeService.getGuardians("");
        Observable reviewObs = HomeService.getUserReviews(RealmController.with().getUserInfo().getId());

        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so a MONTH of 0 and a DAY_OF_MONTH of 7 give year-1-7,
        // with no zero padding.
        String date = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
        Observable lessonsObs =
                HomeService.getUserCalendarLessons(date, "");


        // If any of the eight requests errors, zip ends the whole chain in onError without
        // emitting a model.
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
                        if (homeModel != null) {
                            mHomeModel = homeModel;
                            HomeFragmentHelper.setParticipantsList(mHomeModel);
                            RealmController.with().addHomeModelToDb(homeModel);
                            view.showHomeScreen();
                        } else if (RealmController.with().getHomeModelFromDb() != null) {
                            view.showHomeScreen();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The cached-model fallback takes priority over the error, so a failed
                        // refresh shows no message whenever Realm already holds a HomeModel.
                        if (RealmController.with().getHomeModelFromDb() != null) {
                            view.showHomeScreen();
                        } else {
                            if (e instanceof HttpException) {
                                ResponseBody body = ((HttpException) e).response().errorBody();
                                view.showError(ErrorUtil.getErrorMessage(body));
                            } else {
                                view.showError("error");
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onViewAttach(SplashView view) {
        this.view = view;
    }

    /**
     * Disposes the zip subscription captured in onSubscribe and drops the view, so a late result
     * is not delivered to a detached screen.
     */
    @Override
    public void onViewDetach() {
        if (disposable != null) {
            disposable.dispose();
        }
        view = null;
    }
}
