/*
 * Generic RecyclerView adapter over a Friend list that leaves row creation to subclasses.
 * onCreateViewHolder ignores parent and viewType and returns whatever createViewHolder gives.
 * Binding does nothing here, so a subclass overrides onBindViewHolder to fill rows. The item count
 * is the size of the list passed to the constructor.
 */
package com.syrato.user.myclassroomproject.ui.adapter.friends;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.syrato.user.myclassroomproject.data.model.friends.Friend;

import java.util.List;

public abstract class FriendsBaseAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private Context context;
    private List<Friend> items;

    public FriendsBaseAdapter(Context context, List<Friend> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The result goes out through a NonNull-annotated method, so createViewHolder has to
        // produce a real holder unless a subclass overrides this method as well.
        return createViewHolder();
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Called from onCreateViewHolder for every new row, with no parent or view type to go on.
     */
    public abstract VH createViewHolder();
}
