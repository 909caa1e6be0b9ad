/*
 * Shows filter categories as rows of tappable names, with each row's background set from its
 * item's selected flag. The adapter only reads the selection and never changes it. A tap just
 * reports the position, and the row changes look only after the items are updated and the rows are
 * bound again.
 */
package com.syrato.user.myclassroomproject.ui.adapter.filter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.syrato.user.myclassroomproject.R;
import com.syrato.user.myclassroomproject.data.model.FilteredItem;
import com.syrato.user.myclassroomproject.ui.adapter.holder.FilterCategoryViewHolder;
import com.syrato.user.myclassroomproject.ui.adapter.listener.ByPositionEventClickListener;

import java.util.List;

public class FilterCategoryAdapter extends RecyclerView.Adapter<FilterCategoryViewHolder> {

    private static final String TAG = "FilterCategoryAdapter";
    private List<FilteredItem> items;
    private ByPositionEventClickListener listener;
    private Context context;

    public FilterCategoryAdapter(Context context, List<FilteredItem> items, ByPositionEventClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public FilterCategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_filter_category, null);
        return new FilterCategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FilterCategoryViewHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.setTextBackGround(items.get(position).isSelected());
        holder.setNameText(items.get(position).getName());
        holder.setNameListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onPositionEventClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
