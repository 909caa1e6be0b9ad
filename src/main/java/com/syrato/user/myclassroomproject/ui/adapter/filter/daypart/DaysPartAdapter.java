/*
 * Builds the rows of the day-part filter list for the shared FilterAdapter base. The constructor
 * passes the context, the FilteredItem list and a position-click listener to the base class. This
 * class only overrides the createViewHolder hook, which wraps an inflated item_day_part layout in
 * a FilterItemViewHolder.
 */
package com.syrato.user.myclassroomproject.ui.adapter.filter.daypart;

import android.content.Context;
import android.view.View;

import com.syrato.user.myclassroomproject.R;
import com.syrato.user.myclassroomproject.data.model.FilteredItem;
import com.syrato.user.myclassroomproject.ui.adapter.FilterAdapter;
import com.syrato.user.myclassroomproject.ui.adapter.holder.FilterItemViewHolder;
import com.syrato.user.myclassroomproject.ui.adapter.listener.ByPositionEventClickListener;

import java.util.List;

public class DaysPartAdapter extends FilterAdapter {

    public DaysPartAdapter(Context context, List<FilteredItem> daysPartList, ByPositionEventClickListener listener) {
        super(context, daysPartList, listener);
    }

    @Override
    public FilterItemViewHolder createViewHolder(Context context) {
        // The parent is null here, so the layout_ params on the item_day_part root are not applied
        // when the view is inflated.
        View view = View.inflate(context, R.layout.item_day_part, null);
        return new FilterItemViewHolder(view);
    }
}
