/*
 * Binds Notification entries into rows with a title, the snapshot text and a creation date
 * formatted by DateUtil.getNotificationDate, and reports a tapped row's adapter position to
 * OnNotificationClickListener. The list is held by reference, so the caller changes it and
 * notifies the adapter to refresh rows.
 */
package com.syrato.user.myclassroomproject.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrato.user.myclassroomproject.R;
import com.syrato.user.myclassroomproject.data.model.notifications.Notification;
import com.syrato.user.myclassroomproject.util.DateUtil;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {

    private List<Notification> notifications;
    private Context context;
    private OnNotificationClickListener listener;

    public NotificationAdapter(Context context, List<Notification> notifications, OnNotificationClickListener listener) {
        this.notifications = notifications;
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public NotificationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = View.inflate(context, R.layout.item_notification, null);
        return new NotificationViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationViewHolder holder, int position) {
        // Fetched once and reused for all three fields.
        final Notification notification = notifications.get(position);
        holder.title.setText(notification.getTitle());
        holder.description.setText(notification.getSnapshot());

        // Formatting is left entirely to DateUtil; the row shows whatever string it returns for
        // the created date.
        holder.date.setText(DateUtil.getNotificationDate(notification.getDateCreated()));

        holder.itemView.setOnClickListener(v -> {
            // Only the position is passed, so the listener looks the Notification up by index.
            listener.onNotificationClick(position);
        });
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    /**
     * Caches the three TextViews once per inflated row so binding only sets text.
     */
    class NotificationViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView description;
        private TextView date;

        NotificationViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.notification_title);
            description = itemView.findViewById(R.id.notification_content);
            date = itemView.findViewById(R.id.notification_time);

        }
    }

    public interface OnNotificationClickListener {
        public void onNotificationClick(int position);
    }
}
