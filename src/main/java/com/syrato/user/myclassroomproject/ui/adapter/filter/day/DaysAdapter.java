/*
 * Supplies FilterAdapter with rows inflated from the day item layout and wrapped in a
 * FilterItemViewHolder. The constructor passes context, list and listener unchanged to
 * FilterAdapter.
 */
package com.syrato.user.myclassroomproject.ui.adapter.filter.day;

import android.content.Context;
import android.view.View;

import com.syrato.user.myclassroomproject.R;
import com.syrato.user.myclassroomproject.data.model.FilteredItem;
import com.syrato.user.myclassroomproject.ui.adapter.FilterAdapter;
import com.syrato.user.myclassroomproject.ui.adapter.holder.FilterItemViewHolder;
import com.syrato.user.myclassroomproject.ui.adapter.listener.ByPositionEventClickListener;

import java.util.List;

public class DaysAdapter extends FilterAdapter {

    public DaysAdapter(Context context, List<FilteredItem> list, ByPositionEventClickListener listener) {
        super(context, list, listener);
    }

    @Override
    public FilterItemViewHolder createViewHolder(Context context) {
        // With a null parent, the root layout params from item_day are not applied.
        View view = View.inflate(context, R.layout.item_day, null);
        return new FilterItemViewHolder(view);
    }

}
