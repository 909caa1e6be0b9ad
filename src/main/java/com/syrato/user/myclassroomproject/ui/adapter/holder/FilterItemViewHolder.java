/*
 * Holds the title and background layout of one filter item row, for adapters such as
 * DaysPartAdapter.
 */
package com.syrato.user.myclassroomproject.ui.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrato.user.myclassroomproject.R;

public class FilterItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * These fields are public, so adapters change the text and background directly instead of
     * through setters.
     */
    public TextView nameTv;
    public RelativeLayout backgroundLayout;

    public FilterItemViewHolder(View view) {
        super(view);
        nameTv = view.findViewById(R.id.title_text);
        backgroundLayout = view.findViewById(R.id.background_layout);
    }
}
