/*
 * Supplies FilterAdapter with rows inflated from the age item layout and wrapped in a
 * FilterItemViewHolder. The constructor passes context, list and listener unchanged to
 * FilterAdapter.
 */
package com.syrato.user.myclassroomproject.ui.adapter.filter.age;

import android.content.Context;
import android.view.View;

import com.syrato.user.myclassroomproject.R;
import com.syrato.user.myclassroomproject.data.model.FilteredItem;
import com.syrato.user.myclassroomproject.ui.adapter.FilterAdapter;
import com.syrato.user.myclassroomproject.ui.adapter.holder.FilterItemViewHolder;
import com.syrato.user.myclassroomproject.ui.adapter.listener.ByPositionEventClickListener;

import java.util.List;

public class AgesAdapter extends FilterAdapter {

    public AgesAdapter(Context context, List<FilteredItem> list, ByPositionEventClickListener listener) {
        super(context, list, listener);
    }

    @Override
    public FilterItemViewHolder createViewHolder(Context context) {
        // With a null parent, the root layout params from item_age are not applied.
        View view = View.inflate(context, R.layout.item_age, null);
        return new FilterItemViewHolder(view);
    }

}
