/*
 * Fills one chat row for a message from the other participant. The constructor looks up the
 * avatar, message, time and time-container views once, and `bind` then writes the text and turns
 * the avatar and time line on or off for each call. The avatar is a circle-cropped image loaded
 * from the given path, or a bundled placeholder when that path is empty. Both the time container
 * and the avatar start hidden, so neither appears until `bind` asks for it.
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
import com.syrato.user.myclassroomproject.data.model.chat.MessageViewModel;
import com.syrato.user.myclassroomproject.util.DateUtil;

public class OpponentViewHolder extends RecyclerView.ViewHolder {

    private TextView timeTv;
    private TextView messageTv;
    private ImageView avatarIv;
    private RelativeLayout timeLayout;

    public OpponentViewHolder(View itemView) {
        super(itemView);
        avatarIv = itemView.findViewById(R.id.opponent_avatar_image_view);
        timeTv = itemView.findViewById(R.id.time);
        messageTv = itemView.findViewById(R.id.message);
        timeLayout = itemView.findViewById(R.id.time_container);

        // The time container starts GONE and takes no space, while the avatar starts INVISIBLE and
        // keeps its layout space even when no image is shown.
        timeLayout.setVisibility(View.GONE);
        avatarIv.setVisibility(View.INVISIBLE);
    }

    public void bind(MessageViewModel viewModel, boolean showTime, boolean showAvatar, Context context, String avatarImage) {
        messageTv.setText(viewModel.getText());

        if (showAvatar) {
            avatarIv.setVisibility(View.VISIBLE);
            // Reached only when `showAvatar` is true; `avatarImage` must then be non-null, since
            // `length()` is called on it. An empty string selects the placeholder drawable instead
            // of a remote load.
            if (avatarImage.length() != 0) {
                Glide.with(context)
                        .load(avatarImage)
                        .apply(RequestOptions.circleCropTransform())
                        .into(avatarIv);
            } else {
                Glide.with(context)
                        .load(R.drawable.ic_person_rounded)
                        .apply(RequestOptions.circleCropTransform())
                        .into(avatarIv);
            }
        } else {
            avatarIv.setVisibility(View.INVISIBLE);
        }

        // The time text is written only when shown; otherwise the whole container is GONE, so a
        // recycled row does not show a time left from its earlier message.
        if (showTime) {
            timeTv.setText(DateUtil.getTime(viewModel.getDateCreated()));
            timeLayout.setVisibility(View.VISIBLE);
        } else {
            timeLayout.setVisibility(View.GONE);
        }
    }
}
