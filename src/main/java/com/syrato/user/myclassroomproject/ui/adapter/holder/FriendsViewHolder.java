/*
 * Holds one friend row: the name, a circle-cropped avatar, a delete action and a decorate strip.
 * FriendsAdapter sets these for each bind and wires the delete and avatar taps to its listener.
 * The colour of the strip is split between this holder and the adapter. changeBackGround applies
 * one colour, and the adapter sets the other colour itself.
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

public class FriendsViewHolder extends RecyclerView.ViewHolder {

    private TextView nameTv;
    private ImageView avatarIv;
    private TextView deleteTv;
    private View decorateView;

    public FriendsViewHolder(View view) {
        super(view);
        nameTv = view.findViewById(R.id.user_name_text_view);
        avatarIv = view.findViewById(R.id.user_photo_image_view);
        // The delete action is bound to the disconnect_title_text_view view.
        deleteTv = view.findViewById(R.id.disconnect_title_text_view);
        decorateView = view.findViewById(R.id.decorate_view);
    }

    public void setName(String name) {
        nameTv.setText(name);
    }

    public void setDeleteListener(View.OnClickListener listener) {
        deleteTv.setOnClickListener(listener);
    }

    public void setUserListener(View.OnClickListener listener) {
        avatarIv.setOnClickListener(listener);
    }

    /**
     * Only null selects the rounded person drawable. An empty string still goes to Glide as a url.
     */
    public void setUserImage(Context context, String url) {
        if (url != null) {
            Glide.with(context)
                    .load(url)
                    .apply(RequestOptions.circleCropTransform())
                    .into(avatarIv);
        } else {
            Glide.with(context)
                    .load(R.drawable.ic_person_rounded)
                    .apply(RequestOptions.circleCropTransform())
                    .into(avatarIv);
        }
    }

    /**
     * There is no matching method to undo this, so the caller has to set the other colour on rows
     * that should not have it. FriendsAdapter does that for even positions.
     */
    public void changeBackGround(Context context) {
        decorateView.setBackgroundColor(context.getResources().getColor(R.color.colorDecorateView));
    }
}
