/*
 * Builds the notifications list. onCreateView sets the layout manager and scroll listener and asks
 * the presenter for the first page. The presenter answers with showNotifications, which wraps its
 * list in a new adapter, and later calls updateNotifications whenever that same list changes. A
 * row tap opens a confirm dialog, and only its delete button passes the row's position to
 * presenter.deleteNotification.
 */
package com.syrato.user.myclassroomproject.ui.notifications;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrato.user.myclassroomproject.R;
import com.syrato.user.myclassroomproject.data.model.notifications.Notification;
import com.syrato.user.myclassroomproject.presenter.notifications.NotificationsPresenter;
import com.syrato.user.myclassroomproject.presenter.notifications.NotificationsPresenterImpl;
import com.syrato.user.myclassroomproject.ui.adapter.NotificationAdapter;
import com.syrato.user.myclassroomproject.ui.base.BaseFragment;

import java.util.List;

/**
 * The signed-in user's notifications, newest first; the next page loads when the list is
 * scrolled to its end, and tapping one offers to delete it.
 */
public class NotificationsFragment extends BaseFragment<NotificationsPresenter, NotificationsView>
        implements NotificationsView {

    private RecyclerView notificationsRv;
    private NotificationAdapter adapter;

    public static NotificationsFragment newInstance() {
        return new NotificationsFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notifications, container, false);
        notificationsRv = view.findViewById(R.id.notifications_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        notificationsRv.setLayoutManager(layoutManager);
        notificationsRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Each scroll event that finds position itemCount - 1 on screen calls loadMore,
                // with no flag between calls; with no rows the count is 0 and the position -1,
                // which also matches.
                if (layoutManager.findLastVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                    presenter.loadMore();
                }
            }
        });
        presenter.loadNotifications();
        return view;
    }

    @Override
    protected NotificationsPresenter buildPresenter() {
        return new NotificationsPresenterImpl();
    }

    @Override
    public void showNotifications(List<Notification> notifications) {
        // The row listener gets the position the row was bound at, and the dialog passes that same
        // position on only if delete is pressed; cancel does nothing.
        adapter = new NotificationAdapter(getContext(), notifications, position ->
                new AlertDialog.Builder(getContext())
                        .setMessage(R.string.delete_notification)
                        .setPositiveButton(R.string.delete, (dialog, which) -> presenter.deleteNotification(position))
                        .setNegativeButton(android.R.string.cancel, null)
                        .show());
        notificationsRv.setAdapter(adapter);
    }

    /**
     * Rebinds every row: the adapter's rows keep the position they were bound at.
     */
    @Override
    public void updateNotifications() {
        // Needs showNotifications first, because adapter is set only there.
        adapter.notifyDataSetChanged();
    }
}
