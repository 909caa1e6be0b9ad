package com.syrato.user.myclassroomproject.ui.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrato.user.myclassroomproject.R;

/**
 * Holds one day cell of a month grid, with the day number text and its layout. The layout is
 * public so the adapter can style it directly.
 */
public class MonthViewHolder extends RecyclerView.ViewHolder {

    private TextView dayNumberTv;
    public LinearLayout dayLayout;

    public MonthViewHolder(View view) {
        super(view);
        dayNumberTv = view.findViewById(R.id.calendar_date_id);
        dayLayout = view.findViewById(R.id.day_layout);
    }

    /**
     * Takes a resolved ARGB colour value, not a colour resource id; a resource id passed here
     * would be drawn as an arbitrary colour.
     */
    public void setDayNumberTextColor(int color) {
            dayNumberTv.setTextColor(color);
    }

    public void setDayNumberText(String dayNumberText) {
        dayNumberTv.setText(dayNumberText);
    }
}
