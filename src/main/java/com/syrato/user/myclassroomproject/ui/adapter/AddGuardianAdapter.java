/*
 * Shows AddGuardianItem rows in a RecyclerView, binding each with its item and the current
 * selected user id, and reports taps as adapter positions to the OnItemClickListener.
 * updateRecycler changes the selection: it stores the new id and rebinds every row so each holder
 * sees it.
 */
package com.syrato.user.myclassroomproject.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.syrato.user.myclassroomproject.R;
import com.syrato.user.myclassroomproject.data.model.friends.AddGuardianItem;
import com.syrato.user.myclassroomproject.ui.adapter.holder.AddGuardianViewHolder;

import java.util.List;

public class AddGuardianAdapter extends RecyclerView.Adapter<AddGuardianViewHolder> {

    private Context context;
    private List<AddGuardianItem> list;
    private OnItemClickListener listener;

    public AddGuardianAdapter(Context context, List<AddGuardianItem> list, OnItemClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    /**
     * Null until updateRecycler is first called, so earlier binds pass null to the holder.
     */
    private String selectedUserId;

    @NonNull
    @Override
    public AddGuardianViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = View.inflate(context, R.layout.item_add_guardian, null);
        return new AddGuardianViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull AddGuardianViewHolder holder, int position) {
        holder.bind(list.get(position), selectedUserId);
        holder.itemView.setOnClickListener(v -> {
            // The position is the one captured at bind time; the caller maps it back to its own
            // list.
            listener.onItemClick(position);
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void updateRecycler(String selectedUserId) {
        this.selectedUserId = selectedUserId;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
