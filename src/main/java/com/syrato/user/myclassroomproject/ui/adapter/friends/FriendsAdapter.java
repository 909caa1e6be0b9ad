package com.syrato.user.myclassroomproject.ui.adapter.friends;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.syrato.user.myclassroomproject.R;
import com.syrato.user.myclassroomproject.data.model.friends.Friend;
import com.syrato.user.myclassroomproject.ui.adapter.holder.FriendsViewHolder;
import com.syrato.user.myclassroomproject.ui.adapter.listener.OnFriendClickListener;

import java.util.List;

/**
 * Friend list rows with delete and avatar actions, reported to the listener by position.
 */
public class FriendsAdapter extends FriendsBaseAdapter<FriendsViewHolder> {

    private OnFriendClickListener listener;
    /**
     * Kept here too because the base class fields are private. items is the list the caller
     * passed, not a copy, so both classes count the same list.
     */
    private Context context;
    private List<Friend> items;

    public FriendsAdapter(Context context, List<Friend> items, OnFriendClickListener listener) {
        super(context, items);
        this.listener = listener;
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public FriendsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_friend, null);
        return new FriendsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FriendsViewHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.setName(items.get(position).getFullName());
        // The click reports the position captured at bind time. After inserts or removals, rows
        // must be rebound for it to match the list again.
        holder.setDeleteListener(v -> listener.onDeleteClick(position));
        // Odd rows call changeBackGround; even rows are given the layout's decorate colour back,
        // so a recycled row never keeps the odd one.
        if ((position % 2) == 0) {
            Log.i("EditGuardiansDialog", "friends");
            holder.itemView.findViewById(R.id.decorate_view).setBackgroundColor(context.getResources().getColor(R.color.colorDecorateViewOdd));
        } else {
            holder.changeBackGround(context);
        }
        holder.setUserListener(v -> listener.onAvatarClick(position));
        // Photo and preview are both checked because either may be null. Without them, or with a
        // null path, setUserImage loads the placeholder, so a recycled row never keeps the
        // previous friend's avatar.
        if (items.get(position).getPhoto() != null && items.get(position).getPhoto().getPreview() != null) {
            holder.setUserImage(context, items.get(position).getPhoto().getPreview().getPath());
        } else {
            holder.setUserImage(context, null);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public FriendsViewHolder createViewHolder() {
        return null;
    }
}
