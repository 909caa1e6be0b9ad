/*
 * Presents a paged list of notifications and deletes entries from it, calling HomeService on the
 * io scheduler and handling results on the main thread. loadNotifications empties the list and
 * fetches from offset 0, while loadMore fetches further pages using the current list size as the
 * offset. The isLoading and hasMore flags gate loadMore. Every subscription goes into one
 * CompositeDisposable, which onViewDetach clears before dropping the view.
 */
package com.syrato.user.myclassroomproject.presenter.notifications;

import android.annotation.SuppressLint;

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.syrato.user.myclassroomproject.data.model.notifications.Notification;
import com.syrato.user.myclassroomproject.network.HomeService;
import com.syrato.user.myclassroomproject.ui.notifications.NotificationsView;
import com.syrato.user.myclassroomproject.util.ErrorUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Keeps the loaded notifications; the next page starts where the list ends, and a page shorter
 * than LIMIT is the last one.
 */
public class NotificationsPresenterImpl implements NotificationsPresenter {

    /**
     * Page size sent to the server and also the test for the last page: a full page of 20 means
     * more may follow.
     */
    private static final int LIMIT = 20;

    private NotificationsView view;
    /**
     * A page load and a delete can be in flight together; detaching disposes both.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final List<Notification> notifications = new ArrayList<>();
    private boolean isLoading = false;
    /**
     * Starts false, so loadMore does nothing until a first page has arrived full.
     */
    private boolean hasMore = false;

    @Override
    public void onViewAttach(NotificationsView view) {
        this.view = view;
    }

    @Override
    public void loadNotifications() {
        view.showLoading();
        // Passes the presenter's own list, emptied first; later pages are added to it in place,
        // and the view is only told through updateNotifications.
        notifications.clear();
        view.showNotifications(notifications);
        loadPage();
    }

    @Override
    public void loadMore() {
        if (!isLoading && hasMore) {
            loadPage();
        }
    }

    @SuppressLint("CheckResult")
    private void loadPage() {
        isLoading = true;
        // The offset is the number already held: after 40 are loaded, the next call asks for 20
        // starting at 40.
        HomeService.getNotifications(notifications.size(), LIMIT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<List<Notification>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(List<Notification> page) {
                        notifications.addAll(page);
                        // Example: a page of 20 keeps hasMore true; a page of 7, or an empty one,
                        // marks the end and stops loadMore.
                        hasMore = page.size() == LIMIT;
                        isLoading = false;
                        view.updateNotifications();
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Cleared on failure so loadMore can retry; hasMore keeps its last value.
                        isLoading = false;
                        showError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void deleteNotification(int position) {
        view.showLoading();
        // position must be a valid index in the current list, or get throws
        // IndexOutOfBoundsException before any request is sent.
        Notification notification = notifications.get(position);
        HomeService.deleteNotification(notification.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<Response<Void>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Response<Void> response) {
                        // A non-2xx reply arrives here rather than in onError because the type is
                        // Response<Void>; its error body is turned into the message.
                        if (response.isSuccessful()) {
                            // Removed by identity: a page loaded meanwhile does not move it.
                            notifications.remove(notification);
                            view.updateNotifications();
                        } else {
                            view.showError(ErrorUtil.getErrorMessage(response.errorBody()));
                        }
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        showError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void showError(Throwable e) {
        if (e instanceof HttpException) {
            // HttpException carries the server's error response, whose body ErrorUtil turns into
            // text; any other failure shows a fixed message.
            ResponseBody body = ((HttpException) e).response().errorBody();
            view.showError(ErrorUtil.getErrorMessage(body));
        } else {
            view.showError("error");
        }
        view.hideLoading();
    }

    @Override
    public void onViewDetach() {
        disposables.clear();
        view = null;
    }
}
