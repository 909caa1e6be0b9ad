/*
 * Shows incoming friend requests in a RecyclerView, one item_friend_request row for each
 * FriendRequest. onBindViewHolder fills the name, alternates the decorate colour by row parity and
 * loads the avatar with Glide. It also wires the delete, connect and avatar taps to the listener.
 * Every callback reports only the adapter position, so the owner of the list maps that index back
 * to a request.
 */
package com.syrato.user.myclassroomproject.ui.adapter.friends;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.syrato.user.myclassroomproject.R;
import com.syrato.user.myclassroomproject.data.model.friends.FriendRequest;
import com.syrato.user.myclassroomproject.ui.adapter.listener.OnFriendRequestClickListener;

import java.util.List;

public class FriendsRequestsAdapter extends RecyclerView.Adapter<FriendsRequestsAdapter.FriendsRequestsViewHolder> {

    /**
     * Receives delete, connect and avatar taps, each reported only as the row's position.
     */
    private OnFriendRequestClickListener listener;

    private Context context;
    private List<FriendRequest> items;

    public FriendsRequestsAdapter(Context context, List<FriendRequest> items, OnFriendRequestClickListener listener) {
        this.listener = listener;
        this.context = context;
        this.items = items;
    }

    /**
     * Caches the row's child views once, so binding does no repeated findViewById lookups.
     */
    class FriendsRequestsViewHolder extends RecyclerView.ViewHolder {

        private TextView connectTv;
        private TextView deleteTv;
        private TextView nameTv;
        private ImageView avatarIv;
        private View decorateView;

        FriendsRequestsViewHolder(View view) {
            super(view);
            connectTv = view.findViewById(R.id.connect_text_view);
            deleteTv = view.findViewById(R.id.delete_text_view);
            nameTv = view.findViewById(R.id.user_name_text_view);
            avatarIv = view.findViewById(R.id.user_photo_image_view);
            decorateView = view.findViewById(R.id.decorate_view);
        }
    }

    @NonNull
    @Override
    public FriendsRequestsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // No parent is given, so the root's layout_ params from the XML are not applied on
        // inflation.
        View view = View.inflate(context, R.layout.item_friend_request, null);
        return new FriendsRequestsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FriendsRequestsViewHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.nameTv.setText(items.get(position).getFullName());
        // The three click lambdas capture position as it was when the row was bound. After items
        // are inserted or removed, the affected rows must be rebound, or the callbacks report old
        // indices.
        holder.deleteTv.setOnClickListener(v -> listener.onDeleteClick(position));
        holder.connectTv.setOnClickListener(v -> listener.onConnectClick(position));
        holder.avatarIv.setOnClickListener(v -> listener.onAvatarClick(position));
        // Both branches set a colour, so a recycled row never keeps the other parity's shade. Rows
        // 0 and 2 get colorDecorateView, and rows 1 and 3 get colorDecorateViewOdd.
        if ((position % 2) == 0) {
            holder.decorateView.setBackgroundColor(context.getResources().getColor(R.color.colorDecorateView));
            Log.i("Adapter", "setColor");
        } else {
            holder.decorateView.setBackgroundColor(context.getResources().getColor(R.color.colorDecorateViewOdd));
        }
        // The photo object itself is passed to Glide as the model. Without a photo, the rounded
        // person drawable is loaded instead, so the image view always gets a new request and no
        // earlier avatar stays.
        if (items.get(position).getPhoto() != null) {
            Glide.with(context)
                    .load(items.get(position).getPhoto())
                    .apply(RequestOptions.circleCropTransform())
                    .into(holder.avatarIv);
        } else {
            Glide.with(context)
                    .load(R.drawable.ic_person_rounded)
                    .apply(RequestOptions.circleCropTransform())
                    .into(holder.avatarIv);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
