/*
 * Lists users found by a global search, one item_global_search row for each Friend. Each bind
 * loads a circle-cropped avatar, sets the full name and alternates the decorate colour by row
 * parity. A tap on the avatar is passed to the nested OnUserClickListener as the row position. The
 * nested ViewHolder caches the three child views and holds the recolouring step that
 * onBindViewHolder calls for odd rows.
 */
package com.syrato.user.myclassroomproject.ui.adapter.friends;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.syrato.user.myclassroomproject.R;
import com.syrato.user.myclassroomproject.data.model.friends.Friend;

import java.util.List;

public class GlobalSearchAdapter extends RecyclerView.Adapter<GlobalSearchAdapter.ViewHolder> {

    private Context context;
    private List<Friend> userList;
    /**
     * Only avatar taps reach this listener; taps elsewhere on the row are not handled here.
     */
    private OnUserClickListener listener;

    public GlobalSearchAdapter(Context context, List<Friend> userList, OnUserClickListener listener) {
        this.context = context;
        this.userList = userList;
        this.listener = listener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private TextView userName;
        private View decorateView;

        public ViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.user_photo_image_view);
            userName = view.findViewById(R.id.user_name_text_view);
            decorateView = view.findViewById(R.id.decorate_view);
        }

        /**
         * Applies colorDecorateView; the adapter restores the layout's own colour on even rows.
         */
        void changeBackGround(Context context) {
            decorateView.setBackgroundColor(context.getResources().getColor(R.color.colorDecorateView));
        }
    }

    @NonNull
    @Override
    public GlobalSearchAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout params on the XML root are dropped.
        View view = View.inflate(context, R.layout.item_global_search, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GlobalSearchAdapter.ViewHolder holder, int position) {
        Friend friend = userList.get(position);
        // Uses the origin image rather than the preview. When photo or origin is null, the rounded
        // person drawable is loaded, so a recycled row never keeps another user's avatar.
        if (friend.getPhoto() != null && friend.getPhoto().getOrigin() != null) {
            Glide.with(context)
                    .load(friend.getPhoto().getOrigin().getPath())
                    .apply(RequestOptions.circleCropTransform())
                    .into(holder.imageView);
        } else {
            Glide.with(context)
                    .load(R.drawable.ic_person_rounded)
                    .apply(RequestOptions.circleCropTransform())
                    .into(holder.imageView);
        }
        // The lambda keeps the bind-time position, so rows must be rebound after structural
        // changes for the index to stay current.
        holder.imageView.setOnClickListener(v -> listener.onAvatarClick(position));
        holder.userName.setText(friend.getFullName());
        // Odd positions such as 1 and 3 are recoloured; even rows are given the layout colour back.
        if ((position % 2) != 0) {
            holder.changeBackGround(context);
        } else {
            holder.decorateView.setBackgroundColor(context.getResources().getColor(R.color.colorDecorateViewOdd));
        }
    }

    @Override
    public int getItemCount() {
        // Reads the size of the list given at construction, so any change to that list needs a
        // notify call before the RecyclerView shows it.
        return userList.size();
    }

    /**
     * Implemented by the screen that owns the search results. It gets the index into the same list
     * this adapter shows.
     */
    public interface OnUserClickListener {

        void onAvatarClick(int position);
    }
}
