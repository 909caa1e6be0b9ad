package com.syrato.user.myclassroomproject.presenter.notifications;

import com.syrato.user.myclassroomproject.presenter.BasePresenter;
import com.syrato.user.myclassroomproject.ui.notifications.NotificationsView;

/**
 * Notifications screen presenter: loads the list page by page and deletes entries.
 */
public interface NotificationsPresenter extends BasePresenter<NotificationsView> {

    /**
     * Starts over from the first page and drops what was loaded.
     */
    void loadNotifications();

    /**
     * Asks for the next page; ignored while a page is loading or after the last one.
     */
    void loadMore();

    /**
     * position indexes the list the presenter handed to the view.
     */
    void deleteNotification(int position);
}
