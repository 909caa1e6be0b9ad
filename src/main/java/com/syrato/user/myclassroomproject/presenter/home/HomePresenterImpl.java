/*
 * Drives the home screen: profile, area, friends, children, guardians, lessons and reviews are
 * fetched on the io scheduler and handed to the attached view on the Android main thread.
 * updateData loads the signed-in user and caches the combined model in Realm for loadSelfData,
 * while loadOtherUserData loads someone else and picks a friend or non-friend load from the
 * returned profile. The last model is kept in mHomeModel and read by the click handlers,
 * getProfile and disconnectFriend, so a load must finish first. onViewAttach must come before any
 * load, and every request's Disposable is pooled for onViewDetach to cancel.
 */
package com.syrato.user.myclassroomproject.presenter.home;

import android.annotation.SuppressLint;

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.syrato.user.myclassroomproject.data.model.area.ZipCodeResponse;
import com.syrato.user.myclassroomproject.data.model.friends.Friend;
import com.syrato.user.myclassroomproject.data.model.home.HomeModel;
import com.syrato.user.myclassroomproject.data.model.lessons.CalendarLessonItem;
import com.syrato.user.myclassroomproject.data.model.profile.Profile;
import com.syrato.user.myclassroomproject.database.RealmController;
import com.syrato.user.myclassroomproject.network.HomeService;
import com.syrato.user.myclassroomproject.ui.home.HomeView;
import com.syrato.user.myclassroomproject.util.ErrorUtil;
import com.syrato.user.myclassroomproject.util.HomeFragmentHelper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class HomePresenterImpl implements HomePresenter {

    /**
     * Set by onViewAttach and nulled by onViewDetach; every callback below calls it without a null
     * check, so work may only start while a view is attached.
     */
    private HomeView view;
    /**
     * Gets the Disposable of each request in its onSubscribe, so one clear in onViewDetach cancels
     * all that are still running.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The model the screen currently shows, replaced by each completed load and null until the
     * first one, so readers such as getProfile need a load to have finished.
     */
    private HomeModel mHomeModel;
    /**
     * Id of the user last opened through loadOtherUserData, even when it is the signed-in user's
     * own; null before that, which loadLessons treats as the signed-in user.
     */
    private String otherUserId;

    @Override
    public void onViewAttach(HomeView view) {
        this.view = view;
    }

    @Override
    @SuppressLint("CheckResult")
    public void loadSelfData() {
        // Reads the model updateData last cached in Realm, so the signed-in user's screen fills
        // without any network request.
        mHomeModel = RealmController.with().getHomeModelFromDb();
        view.showSelfData(RealmController.with().getHomeModelFromDb());
    }

    @Override
    @SuppressLint("CheckResult")
    public void loadOtherUserData(String id) {
        view.showLoading();
        otherUserId = id;
        // Opening one's own id takes the full self load instead, so the screen gets the signed-in
        // user's data and cache; id must not be null, as equals is called on it.
        if (id.equals(RealmController.with().getUserInfo().getId())) {
            updateData();
        } else {
            // Only the profile is fetched first, because its friend flag decides which set of
            // further requests follows.
            HomeService.getProfile(id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new Observer<Profile>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposables.add(d);

                        }

                        @Override
                        public void onNext(Profile profile) {
                            // The returned profile is given the requested id, which loadFriendData
                            // then passes to its per-user requests and the follow call in
                            // disconnectFriend reads back.
                            profile.setId(id);
                            if (profile.isFriend()) {
                                loadFriendData(profile);
                            } else {
                                loadNotFriendData(profile);
                            }
                        }

                        @Override
                        public void onError(Throwable exception) {
                            view.hideLoading();
                            // An HttpException carries the server's error body, which ErrorUtil
                            // turns into the message; any other failure, such as no connection,
                            // shows the fixed text "error". Every handler below splits errors the
                            // same way.
                            if (exception instanceof HttpException) {
                                ResponseBody responseBody = ((HttpException) exception).response().errorBody();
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
    }

    @SuppressLint("CheckResult")
    private void loadNotFriendData(Profile profile) {
        // Area info is looked up by the signed-in user's zip code, not the viewed user's.
        HomeService.getAreaInfo(RealmController.with().getUserInfo().getZipCode())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<ZipCodeResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ZipCodeResponse areaResponse) {
                        // A fresh model replaces the previous one, holding only this profile and
                        // area, so lists from an earlier load do not carry over to this user.
                        mHomeModel = new HomeModel();
                        mHomeModel.setProfile(profile);
                        mHomeModel.setZipCodeResponse(areaResponse);
                        view.showNotFriendData(mHomeModel);
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable exception) {
                        view.hideLoading();
                        if (exception instanceof HttpException) {
                            ResponseBody responseBody = ((HttpException) exception).response().errorBody();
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

    @SuppressLint("CheckResult")
    private void loadFriendData(Profile profile) {
        Observable<ZipCodeResponse> zipObservable = HomeService.getAreaInfo(RealmController.with().getUserInfo().getZipCode());
        // Passes the same fixed 0 and 10 arguments as the signed-in user's getFriends call in
        // updateData, with the viewed user's id.
        Observable<List<Friend>> friendObservable = HomeService.getOtherUserFriends(profile.getId(), 0, 10);
        // Children and reviews come back as raw Observables, so the zip function below casts them
        // back to List.
        Observable studentObservable = HomeService.getChildren(profile.getId());
        Observable<List<Friend>> guardianObservable = HomeService.getGuardians(profile.getId());
        Observable reviewObservable = HomeService.getUserReviews(profile.getId());

        Calendar newCalendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so one is added for today's one-based month. For example,
        // mid-March gives the string "YYYY-3-DD".
        Observable<List<CalendarLessonItem>> calendarLessonObservable = HomeService.getUserCalendarLessons(newCalendar.get(Calendar.YEAR) + "-" + (newCalendar.get(Calendar.MONTH) + 1) + "-" + newCalendar.get(Calendar.DAY_OF_MONTH), profile.getId());

        // zip waits for one item from each of the six requests and builds a single HomeModel; if
        // any request fails, the others are cancelled and onError runs, so the view gets all
        // sections or none.
        Observable.zip(zipObservable, friendObservable, studentObservable, guardianObservable, calendarLessonObservable, reviewObservable,
                (areaResponse, friendList, childrenList, guardianList, lessonList, reviewList) -> new HomeModel(
                        areaResponse,
                        friendList,
                        (List) childrenList,
                        guardianList,
                        lessonList,
                        (List) reviewList
                ))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<HomeModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Every request is kept, so onViewDetach disposes all that still run.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(HomeModel homeModel) {
                        if (homeModel != null) {
                            mHomeModel = homeModel;
                            // The constructor used by the zip takes no profile, so the profile
                            // from the first request is attached here, before the helper and the
                            // view see the model.
                            mHomeModel.setProfile(profile);
                            HomeFragmentHelper.setParticipantsList(mHomeModel);
                            view.showFriendData(homeModel);
                        }
                        // Loading is hidden whether or not a model arrived.
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable exception) {
                        view.hideLoading();
                        if (exception instanceof HttpException) {
                            ResponseBody responseBody = ((HttpException) exception).response().errorBody();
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


    @Override
    @SuppressLint("CheckResult")
    public void updateData() {
        // Eight requests for the signed-in user; the empty-string and null ids are passed where
        // loadFriendData passes the viewed user's id, while reviews use the stored user id.
        Observable<Profile> profileObservable = HomeService.getFullProfile();
        Observable<ZipCodeResponse> zipObservable = HomeService.getAreaInfo(RealmController.with().getUserInfo().getZipCode());
        Observable<List<Friend>> friendObservable = HomeService.getFriends("", 0, 10);
        Observable studentObservable = HomeService.getChildren(null);
        // Only this self load asks for the unread notifications count, which goes into the model
        // next to the lists.
        Observable<Integer> notificationsCountObservable = HomeService.getUnreadNotificationsCount();
        Observable<List<Friend>> guardianObservable = HomeService.getGuardians("");
        Observable reviewObservable = HomeService.getUserReviews(RealmController.with().getUserInfo().getId());

        Calendar newCalendar = Calendar.getInstance();
        // Uses the same one-based month as loadFriendData, with an empty id for the signed-in user.
        Observable<List<CalendarLessonItem>> calendarLessonObservable = HomeService.getUserCalendarLessons(newCalendar.get(Calendar.YEAR) + "-" + (newCalendar.get(Calendar.MONTH) + 1) + "-" + newCalendar.get(Calendar.DAY_OF_MONTH), "");

        // As in loadFriendData, the model is built only once all eight requests have answered, and
        // one failure fails the whole load.
        Observable.zip(profileObservable, zipObservable, friendObservable, studentObservable, notificationsCountObservable, guardianObservable,
                calendarLessonObservable, reviewObservable, (profile, areaResponse, friendList, childrenList, unreadNotificationsCount, guardianList, lessonList, reviewList) -> new HomeModel(
                        profile,
                        areaResponse,
                        friendList,
                        (List) childrenList,
                        unreadNotificationsCount,
                        guardianList,
                        lessonList,
                        (List) reviewList
                ))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<HomeModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(HomeModel homeModel) {
                        if (homeModel != null) {
                            mHomeModel = homeModel;
                            HomeFragmentHelper.setParticipantsList(mHomeModel);
                            // Caching the model lets loadSelfData and getZipCodeResponse read it
                            // later without the network.
                            RealmController.with().addHomeModelToDb(homeModel);
                            view.showSelfData(homeModel);
                        }
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable exception) {
                        // A failed refresh only hides loading, so the view keeps whatever it
                        // showed before.
                        view.hideLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void disconnectFriend() {
        // Toggles the link by the shown profile's friend flag: a friend is unfollowed, anyone else
        // is followed. mHomeModel must hold a loaded profile, so an other-user load has to finish
        // first.
        if (mHomeModel.getProfile().isFriend()) {
            view.showLoading();
            // Unfollow goes to otherUserId and the follow below to the profile id; after
            // loadOtherUserData of another user both hold the same id.
            HomeService.unfollow(otherUserId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new Observer<Response<Void>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposables.add(d);
                        }

                        @Override
                        public void onNext(Response<Void> voidResponse) {
                            if (voidResponse.isSuccessful()) {
                                // Reloading the user fetches the profile again, so the new friend
                                // flag and the matching friend or non-friend sections are shown.
                                loadOtherUserData(otherUserId);
                            } else {
                                // A refused change keeps the current screen and shows the server's
                                // message.
                                view.showError(ErrorUtil.getErrorMessage(voidResponse.errorBody()));
                            }
                            view.hideLoading();
                        }

                        @Override
                        public void onError(Throwable exception) {
                            view.hideLoading();
                            if (exception instanceof HttpException) {
                                ResponseBody responseBody = ((HttpException) exception).response().errorBody();
                                view.showError(ErrorUtil.getErrorMessage(responseBody));
                            } else {
                                view.showError("error");
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            view.showLoading();
            HomeService.followUser(mHomeModel.getProfile().getId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new Observer<Response<Void>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposables.add(d);
                        }

                        @Override
                        public void onNext(Response<Void> voidResponse) {
                            if (voidResponse.isSuccessful()) {
                                loadOtherUserData(otherUserId);
                            } else {
                                view.showError(ErrorUtil.getErrorMessage(voidResponse.errorBody()));
                            }
                            view.hideLoading();
                        }

                        @Override
                        public void onError(Throwable exception) {
                            view.hideLoading();
                            if (exception instanceof HttpException) {
                                ResponseBody responseBody = ((HttpException) exception).response().errorBody();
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
    }

    @Override
    public void onUserChildrenClick(int position) {

    }

    @Override
    public void onUserGuardiansClick(int position) {
        // position indexes the guardian list of the current model, so it must come from the list
        // the view built from that same model; the chosen user's id goes to the view.
        view.openOtherUserData(mHomeModel.getGuardians().get(position).getId());
    }

    @Override
    public void onUserCommunityFriendsClick(int position) {
        // Same as for guardians, but against the friends list of the current model.
        view.openOtherUserData(mHomeModel.getFriends().get(position).getId());
    }

    @Override
    public Profile getProfile() {
        // Profile of whichever user was loaded last, self or other, taken from mHomeModel rather
        // than the Realm cache.
        return mHomeModel.getProfile();
    }

    @Override
    public ZipCodeResponse getZipCodeResponse() {
        // Reads the Realm cache written by updateData rather than mHomeModel, so it gives the
        // signed-in user's area even while another user is shown.
        return RealmController.with().getHomeModelFromDb().getZipCodeResponse();
    }

    @SuppressLint("CheckResult")
    @Override
    public void addGuardian(String id) {
        view.showLoading();
        // Sends a guardian request for id; the outcome is only reported as a message, and
        // mHomeModel is left unchanged.
        HomeService.sendGuardianRequest(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<Response<Void>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);

                    }

                    @Override
                    public void onNext(Response<Void> voidResponse) {
                        if (voidResponse.isSuccessful()) {
                            view.showError("Guardian request sent");
                        } else {
                            view.showError(ErrorUtil.getErrorMessage(voidResponse.errorBody()));
                        }
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable exception) {
                        view.hideLoading();
                        if (exception instanceof HttpException) {
                            ResponseBody responseBody = ((HttpException) exception).response().errorBody();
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


    @SuppressLint("CheckResult")
    @Override
    public void loadLessons(Calendar newCalendar) {
        view.showLoading();
        // The picked date is sent with its one-based month, as the loads above write it, and for
        // the user whose profile is shown (an empty id means the signed-in user).
        HomeService.getUserCalendarLessons(newCalendar.get(Calendar.YEAR) + "-" + (newCalendar.get(Calendar.MONTH) + 1) + "-" + newCalendar.get(Calendar.DAY_OF_MONTH), otherUserId == null ? "" : otherUserId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<List<CalendarLessonItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);

                    }

                    @Override
                    public void onNext(List<CalendarLessonItem> calendarLessonItems) {
                        // Only the view's lessons are replaced; mHomeModel keeps the lessons from
                        // its last full load.
                        view.hideLoading();
                        view.updateLessons(calendarLessonItems);
                    }

                    @Override
                    public void onError(Throwable exception) {
                        view.hideLoading();
                        if (exception instanceof HttpException) {
                            ResponseBody responseBody = ((HttpException) exception).response().errorBody();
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
     * clear rather than dispose leaves the composite open, so after a new onViewAttach the next
     * loads can still add and track their requests.
     */
    @Override
    public void onViewDetach() {
        // Every subscription still running is disposed, so none calls back on the nulled view.
        disposables.clear();
        view = null;
    }

}
