/*
 * Presents three lesson lists to a LessonView: the user's own classes, friends' lessons and
 * lessons near the user's zip code. loadAllEvents fetches all three together and caches them.
 * After that, updateEvents picks one list by tab position and either fetches it again or shows the
 * cached copy. Each request runs on the io scheduler, reports on the main thread and adds its
 * Disposable to the shared CompositeDisposable so onViewDetach can cancel it. Click handlers index
 * into the cached lists to get the class and teacher ids for the detail screen, so those lists
 * must match what the view shows.
 */
package com.syrato.user.myclassroomproject.presenter.lessons;

import android.annotation.SuppressLint;
import android.util.Log;

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.syrato.user.myclassroomproject.data.model.lessons.LessonInfo;
import com.syrato.user.myclassroomproject.data.model.lessons.LessonItem;
import com.syrato.user.myclassroomproject.data.model.lessons.LessonsViewModel;
import com.syrato.user.myclassroomproject.database.RealmController;
import com.syrato.user.myclassroomproject.network.HomeService;
import com.syrato.user.myclassroomproject.ui.lessons.LessonView;
import com.syrato.user.myclassroomproject.util.ErrorUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

public class LessonsPresenterImpl implements LessonsPresenter {

    /**
     * Set by onViewAttach and cleared by onViewDetach; every callback below calls into it, so
     * loads and clicks need an attached view.
     */
    private LessonView view;
    /**
     * Every request in flight; onViewDetach cancels them all.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Cached lists that loadAllEvents or a refresh fills and that the click handlers index into;
     * each starts empty, so a non-refresh load before any fetch shows an empty list.
     */
    private List<LessonItem> friendsLessons = new ArrayList<>();
    private List<LessonItem> communityLessons = new ArrayList<>();
    private List<LessonInfo> myClasses = new ArrayList<>();

    @Override
    public void onViewAttach(LessonView view) {
        Log.i("LessonsPresenterImpl", "view attached");
        this.view = view;
    }

    @SuppressLint("CheckResult")
    @Override
    public void loadAllEvents() {
        // Shown before the three requests start and hidden in onNext once the combined result
        // arrives.
        view.showLoadingDialog();
        Observable<List<LessonInfo>> myLessons = HomeService.getMyLessons();
        Observable<List<LessonItem>> friends = HomeService.getFriendsLessons();
        // The zip code is read on the calling thread when this line runs, before the chain is
        // subscribed, from the user info RealmController returns.
        Observable<List<LessonItem>> community = HomeService.getLessonsByZipCode(RealmController.with().getUserInfo().getZipCode());

        // zip waits for one item from each source and passes them in the order friends, community,
        // my lessons; if any source fails, onError runs and none of the caches change.
        Observable.zip(friends, community, myLessons, LessonsViewModel::new)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new Observer<LessonsViewModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(LessonsViewModel value) {
                // Each list is copied into a new ArrayList; only my classes is pushed to the view
                // here, while the other two wait for updateEvents with refresh false.
                friendsLessons = new ArrayList<>(value.getFriendsLessons());
                communityLessons = new ArrayList<>(value.getCommunityLessons());
                myClasses = new ArrayList<>(value.getMyClasses());
                view.showMyClasses(myClasses);
                view.hideLoadingDialog();

            }

            @Override
            public void onError(Throwable e) {
                // An HttpException's error body is turned into a message by ErrorUtil; any other
                // failure shows the fixed text "error".
                view.hideLoading();
                if (e instanceof HttpException){
                    ResponseBody body = ((HttpException) e).response().errorBody();
                    view.showError(ErrorUtil.getErrorMessage(body));
                }
                else {
                    view.showError("error" );
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @SuppressLint("CheckResult")
    @Override
    public void loadFriendsEvents(boolean refresh) {

        // With refresh true, the friends list is fetched again and replaces the cache; otherwise
        // the cached list is shown at once with no network call.
        if(refresh){
            HomeService.getFriendsLessons()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new Observer<List<LessonItem>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposables.add(d);
                        }

                        @Override
                        public void onNext(List<LessonItem> value) {
                            // Keeps the returned list itself rather than a copy as loadAllEvents
                            // does, so later clicks index into this list.
                            friendsLessons = value;
                            view.showFriendsEvents(friendsLessons);
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (e instanceof HttpException){
                                ResponseBody body = ((HttpException) e).response().errorBody();
                                view.showError(ErrorUtil.getErrorMessage(body));
                            }
                            else {
                                view.showError("error" );
                            }

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }else {
            view.showFriendsEvents(friendsLessons);
        }

        Log.i("Presenter", "load communityEvents");
    }

    @SuppressLint("CheckResult")
    @Override
    public void loadCommunityEvents(boolean refresh) {

        // Same refresh-or-replay rule as friends; a refresh reads the zip code again, so a changed
        // zip code takes effect here.
        if(refresh) {
            HomeService.getLessonsByZipCode(RealmController.with().getUserInfo().getZipCode())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new Observer<List<LessonItem>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposables.add(d);
                        }

                        @Override
                        public void onNext(List<LessonItem> value) {
                            communityLessons = value;
                            view.showCommunityEvents(communityLessons);
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (e instanceof HttpException){
                                ResponseBody body = ((HttpException) e).response().errorBody();
                                view.showError(ErrorUtil.getErrorMessage(body));
                            }
                            else {
                                view.showError("error" );
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }else {
            view.showCommunityEvents(communityLessons);
        }
        Log.i("Presenter", "load communityEvents");
    }

    /**
     * Private loader for tab 0, called only from updateEvents; it follows the same
     * refresh-or-replay rule as the two public loaders.
     */
    @SuppressLint("CheckResult")
    private void loadMyClasses(boolean refresh) {
        if(refresh){
            HomeService.getMyLessons().
                    subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new Observer<List<LessonInfo>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposables.add(d);
                        }

                        @Override
                        public void onNext(List<LessonInfo> value) {
                            myClasses = value;
                            view.showMyClasses(myClasses);
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (e instanceof HttpException){
                                ResponseBody body = ((HttpException) e).response().errorBody();
                                view.showError(ErrorUtil.getErrorMessage(body));
                            }
                            else {
                                view.showError("error" );
                            }

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }else {
            view.showMyClasses(myClasses);
        }
    }

    @Override
    public void updateEvents(int position, boolean refresh) {

        // Maps a tab position to its list: 0 own classes, 1 friends, 2 community; any other
        // position loads nothing. For example, updateEvents(1, false) shows the cached friends
        // list again.
        switch (position){
            case 0:
                loadMyClasses(refresh);
                break;
            case 1:
                loadFriendsEvents(refresh);
                break;
            case 2:
                loadCommunityEvents(refresh);
                break;
            default:break;
        }
        // Runs right after the load is started, not when a refresh finishes, so the swipe icon is
        // hidden while a refresh request may still be pending.
        view.hideSwipeIcon();
    }

    @Override
    public void onCommunityEventClick(int groupPosition, int childPosition) {
        // groupPosition picks a LessonItem and childPosition a lesson in its getLessonInfo list;
        // the class id comes from that lesson and the teacher id from the item. For example, (2,
        // 0) opens the first lesson of the third community item.
        view.showEventDetails(communityLessons.get(groupPosition).getLessonInfo().get(childPosition).getClassId()
                                ,communityLessons.get(groupPosition).getTeacherId());
    }

    @Override
    public void onFriendsEventClick(int groupPosition, int childPosition) {
        view.showEventDetails(friendsLessons.get(groupPosition).getLessonInfo().get(childPosition).getClassId(),
                friendsLessons.get(groupPosition).getTeacherId());
    }

    @Override
    public void onMyEventClick(int position) {
        // Own classes are a flat list indexed by position alone, and the current user's id from
        // RealmController is passed as the second argument.
        view.showEventDetails(myClasses.get(position).getClassId(), RealmController.with().getUserInfo().getId());
    }

    @Override
    public void onViewDetach() {
        // clear disposes every pending request so no callback reaches the view after it is nulled,
        // and it leaves the composite usable for a later attach.
        disposables.clear();
        view.hideLoading();
        this.view = null;
    }
}
