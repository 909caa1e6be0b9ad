/*
 * Shows the day cells of one month in a grid and reports day taps upward. Which day is selected
 * lives in the DateItem flags, not in the adapter. Binding records the selected cell in
 * lastSelectedItem. A tap on another day of the current month passes the old and new positions and
 * the date to DayItemClickListener, whose handler in YearAdapter flips the flags before the tapped
 * cell is redrawn.
 */
package com.syrato.user.myclassroomproject.ui.adapter.calendar;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.syrato.user.myclassroomproject.R;
import com.syrato.user.myclassroomproject.data.model.calendar.DateItem;
import com.syrato.user.myclassroomproject.ui.adapter.holder.MonthViewHolder;
import com.syrato.user.myclassroomproject.ui.adapter.listener.DayItemClickListener;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MonthAdapter extends RecyclerView.Adapter<MonthViewHolder> {

    private Context context;
    private List<DateItem> monthDays;
    private Calendar calendar;
    private DayItemClickListener listener;

    /**
     * Stays -1 until a selected cell is bound, and only onBindViewHolder updates it, so it names
     * the last selected cell drawn; the listener receives -1 when none has been drawn yet.
     */
    private int lastSelectedItem = -1;

    public MonthAdapter(Context context, List<DateItem> monthDays, Calendar calendar, DayItemClickListener listener) {
        this.context = context;
        this.monthDays = monthDays;
        this.calendar = calendar;
        this.listener = listener;
    }

    @NonNull
    @Override
    public MonthViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.single_cell_layout, null);
        return new MonthViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull final MonthViewHolder holder, final int position) {
        DateItem dateItem = monthDays.get(position);
        final Date date = dateItem.getDate();
        if (dateItem.isCurrentMonth())
            holder.dayLayout.setBackgroundColor(context.getResources().getColor(R.color.colorPurpleLight));

        // highlight the selected day
        if (monthDays.get(position).isSelected()) {
            holder.setDayNumberTextColor(context.getResources().getColor(R.color.colorBlack));
            lastSelectedItem = position;
            Log.i("ADAPTER", "SELECTED==" + position);
        }
        holder.setDayNumberText(String.valueOf(dateItem.getDateNumber()));

        holder.dayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on days outside the current month, and on the day already selected, do
                // nothing.
                if (monthDays.get(position).isCurrentMonth() && lastSelectedItem != position) {
                    listener.onDayClick(lastSelectedItem, position, date);
                    // Rebinding the tapped cell after the listener has marked it selected gives it
                    // the selected color and moves lastSelectedItem to it.
                    notifyItemChanged(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return monthDays.size();
    }
}
