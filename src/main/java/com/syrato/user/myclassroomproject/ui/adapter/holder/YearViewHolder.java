/*
 * Wraps a row that contains a nested month RecyclerView; the owner hands in that list's adapter
 * and layout manager through the two setters, and the nested list lays out no items until it has a
 * layout manager.
 */
package com.syrato.user.myclassroomproject.ui.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syrato.user.myclassroomproject.R;

public class YearViewHolder extends RecyclerView.ViewHolder {

    private RecyclerView monthRv;

    public YearViewHolder(View itemView) {
        super(itemView);

        monthRv = itemView.findViewById(R.id.month_recycler_view);
    }

    public void setMonthAdapter(RecyclerView.Adapter adapter){
        monthRv.setAdapter(adapter);
    }

    public void setMonthLayoutManager(RecyclerView.LayoutManager layoutManager){
        monthRv.setLayoutManager(layoutManager);
    }
}
