/*
 * Base RecyclerView adapter for FilteredItem lists that leaves holder creation to subclasses and
 * does the binding itself: each row shows the item name, a selected or plain border depending on
 * isSelected, and reports taps as adapter positions to a ByPositionEventClickListener. Selection
 * lives on the items; the caller changes it and then notifies the adapter.
 */
package com.syrato.user.myclassroomproject.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.syrato.user.myclassroomproject.R;
import com.syrato.user.myclassroomproject.data.model.FilteredItem;
import com.syrato.user.myclassroomproject.ui.adapter.holder.FilterItemViewHolder;
import com.syrato.user.myclassroomproject.ui.adapter.listener.ByPositionEventClickListener;

import java.util.List;

public abstract class FilterAdapter extends RecyclerView.Adapter<FilterItemViewHolder> {

    private static final String TAG = "FilterListAdapter";
    private List<FilteredItem> filteredItemList;
    private Context context;
    private ByPositionEventClickListener listener;

    public FilterAdapter(Context context, List<FilteredItem> filteredItemList, ByPositionEventClickListener listener) {
        this.context = context;
        this.filteredItemList = filteredItemList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public FilterItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, so every row of one subclass gets the same kind of holder.
        return createViewHolder(context);
    }

    @Override
    public void onBindViewHolder(@NonNull FilterItemViewHolder holder, int position) {
        holder.nameTv.setText(filteredItemList.get(position).getName());
        Log.d(TAG, "position " + position + "isSelected" + filteredItemList.get(position).isSelected());
        // Setting the background in both branches resets recycled holders.
        if (filteredItemList.get(position).isSelected()) {
            holder.backgroundLayout.setBackgroundResource(R.drawable.item_selected_border);
        } else {
            holder.backgroundLayout.setBackgroundResource(R.drawable.item_border);
        }
        holder.backgroundLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPositionEventClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return filteredItemList.size();
    }

    /**
     * Subclasses inflate their own layout; the holder must provide nameTv and backgroundLayout,
     * which onBindViewHolder fills.
     */
    public abstract FilterItemViewHolder createViewHolder(Context context);
}
