package com.syrato.user.myclassroomproject.ui.notifications;

import com.syrato.user.myclassroomproject.data.model.notifications.Notification;
import com.syrato.user.myclassroomproject.ui.base.BaseView;

import java.util.List;

/**
 * Implemented by the notifications screen; the presenter owns the list and tells the screen when
 * it has changed.
 */
public interface NotificationsView extends BaseView {

    /**
     * The list stays owned by the presenter; the screen only shows it.
     */
    void showNotifications(List<Notification> notifications);

    /**
     * The list handed to showNotifications changed in place.
     */
    void updateNotifications();
}
