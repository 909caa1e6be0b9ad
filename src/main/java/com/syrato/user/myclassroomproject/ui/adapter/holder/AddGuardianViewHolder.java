/*
 * Shows one candidate in a list for choosing a guardian, and marks which candidate is selected.
 * bind sets the name and a circle-cropped avatar, falling back to the rounded person drawable. It
 * then styles the row in one of three ways, based on selectedUserId. Every branch sets the
 * background, alpha, text colour and check-mark visibility, so a recycled row keeps nothing from
 * its last state.
 */
package com.syrato.user.myclassroomproject.ui.adapter.holder;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.syrato.user.myclassroomproject.R;
import com.syrato.user.myclassroomproject.data.model.friends.AddGuardianItem;

public class AddGuardianViewHolder extends RecyclerView.ViewHolder {

    private TextView nameTv;
    private ImageView avatarIv;
    private ImageView checkIv;

    public AddGuardianViewHolder(View view) {
        super(view);
        nameTv = view.findViewById(R.id.user_name_text_view);
        avatarIv = view.findViewById(R.id.user_photo_image_view);
        checkIv = view.findViewById(R.id.img_check);
    }

    /**
     * selectedUserId is compared to the item's user id. For example, with "u1" selected, the row
     * for "u1" gets the tinted background, white text and the check mark, and every other row is
     * faded to half alpha. An item's getUserId must be non-null whenever a selection exists, since
     * equals is called on it.
     */
    public void bind(AddGuardianItem addGuardian, String selectedUserId) {
        nameTv.setText(addGuardian.getFullName());
        // The preview image is used, and both the photo and its preview are checked because either
        // may be missing.
        if (addGuardian.getPhoto() != null && addGuardian.getPhoto().getPreview() != null) {
            Glide.with(avatarIv)
                    .load(addGuardian.getPhoto().getPreview().getPath())
                    .apply(RequestOptions.circleCropTransform())
                    .into(avatarIv);
        } else {
            Glide.with(avatarIv)
                    .load(R.drawable.ic_person_rounded)
                    .apply(RequestOptions.circleCropTransform())
                    .into(avatarIv);
        }

        // With no selection, the background, alpha, text colour and check mark are put back as
        // the layout has them.
        if (selectedUserId == null || selectedUserId.length() == 0) {
            itemView.setBackgroundColor(Color.TRANSPARENT);
            itemView.setAlpha(1);
            nameTv.setTextColor(Color.BLACK);
            checkIv.setVisibility(View.GONE);
        } else {
            if (addGuardian.getUserId().equals(selectedUserId)) {
                itemView.setBackgroundColor(Color.parseColor("#A639b54a"));
                itemView.setAlpha(1);
                nameTv.setTextColor(Color.parseColor("#ffffff"));
                checkIv.setVisibility(View.VISIBLE);
            } else {
                itemView.setBackgroundColor(Color.WHITE);
                itemView.setAlpha(0.5f);
                nameTv.setTextColor(Color.parseColor("#80191525"));
                checkIv.setVisibility(View.GONE);
            }
        }
    }
}
