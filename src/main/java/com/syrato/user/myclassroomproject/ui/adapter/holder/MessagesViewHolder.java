/*
 * Holds one message preview row: the sender photo, title, body, time and a detail icon. The
 * adapter fills the text through the setters and loads the photo through Glide. It sets two
 * separate click listeners, one on the whole preview layout and one on the detail icon.
 */
package com.syrato.user.myclassroomproject.ui.adapter.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.syrato.user.myclassroomproject.R;

public class MessagesViewHolder extends RecyclerView.ViewHolder {

    private RelativeLayout messageLayout;
    private ImageView userPhotoIv;
    private TextView messageTitleTv;
    private TextView messageBodyTv;
    private TextView messageTimeTv;
    private ImageView detailIv;

    public MessagesViewHolder(View view) {
        super(view);
        messageLayout = view.findViewById(R.id.message_preview_layout);
        userPhotoIv = view.findViewById(R.id.user_photo_image_view);
        messageTitleTv = view.findViewById(R.id.message_title_text_view);
        messageBodyTv = view.findViewById(R.id.message_body_text_view);
        messageTimeTv = view.findViewById(R.id.message_time_text_view);
        detailIv = view.findViewById(R.id.detail_image_view);
    }

    public void setMessageLayoutClick(View.OnClickListener listener) {
        messageLayout.setOnClickListener(listener);
    }

    public void setUserPhoto(Context context, String url) {
        // The url must not be null, since length is called on it. An empty string selects the
        // rounded person drawable, and any other string is passed to Glide as a url.
        if (url.length() != 0) {
            Glide.with(context)
                    .load(url)
                    .apply(RequestOptions.circleCropTransform())
                    .into(userPhotoIv);
        } else {
            Glide.with(context)
                    .load(R.drawable.ic_person_rounded)
                    .apply(RequestOptions.circleCropTransform())
                    .into(userPhotoIv);
        }
    }

    public void setMessageTitle(String title) {
        messageTitleTv.setText(title);
    }

    public void setMessageBody(String body) {
        messageBodyTv.setText(body);
    }

    public void setMessageTime(String time) {
        messageTimeTv.setText(time);
    }

    /**
     * This listener is separate from setMessageLayoutClick, so the detail icon can act differently
     * from a tap on the preview.
     */
    public void setDetailClick(View.OnClickListener listener) {
        detailIv.setOnClickListener(listener);
    }
}
