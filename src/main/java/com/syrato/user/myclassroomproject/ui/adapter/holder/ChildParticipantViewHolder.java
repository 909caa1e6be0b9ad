/*
 * Shows one child participant as a circle-cropped avatar, with a notification marker that can be
 * shown, hidden or made clickable. The owning adapter sets the picture through Glide, then toggles
 * the marker's visibility and listener for each bind.
 */
package com.syrato.user.myclassroomproject.ui.adapter.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.syrato.user.myclassroomproject.R;

public class ChildParticipantViewHolder extends RecyclerView.ViewHolder {

    private ImageView avatarIv;
    /**
     * The view is looked up as a TextView under the id notification_image_view, and only its
     * visibility and click listener are used.
     */
    private TextView notificationTv;

    public ChildParticipantViewHolder(View view) {
        super(view);
        avatarIv = view.findViewById(R.id.avatar_child_image_view);
        notificationTv = view.findViewById(R.id.notification_image_view);
    }

    /**
     * The url goes to Glide unchecked, and the image is circle-cropped; a null url shows the
     * rounded person drawable.
     */
    public void setChildParticipantPicture(Context context, String url) {
        Glide.with(context)
                .load(url)
                .apply(RequestOptions.circleCropTransform().fallback(R.drawable.ic_person_rounded))
                .into(avatarIv);
    }

    public void setVisibilityNotification(boolean isVisible) {
        // GONE rather than INVISIBLE, so a hidden marker takes up no space in the row.
        if (isVisible) {
            notificationTv.setVisibility(View.VISIBLE);
        } else {
            notificationTv.setVisibility(View.GONE);
        }
    }

    public void setOnNotificationClickListener(View.OnClickListener listener) {
        notificationTv.setOnClickListener(listener);
    }
}
