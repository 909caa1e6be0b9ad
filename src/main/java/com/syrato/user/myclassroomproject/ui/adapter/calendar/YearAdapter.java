/*
 * Lists months, each drawn as a nested seven-column grid with its own MonthAdapter, and keeps one
 * day selection across all of them. The selection is shared state held in selectedItem and
 * lastMonthSelected. The listener built for each month during binding uses them to clear the
 * previous day's flag, which may be in another month. It then sets the tapped day's flag and
 * reports the tap to YearAdapterClickListener.
 */
package com.syrato.user.myclassroomproject.ui.adapter.calendar;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.syrato.user.myclassroomproject.R;
import com.syrato.user.myclassroomproject.data.model.calendar.DateItem;
import com.syrato.user.myclassroomproject.data.model.calendar.MonthItem;
import com.syrato.user.myclassroomproject.data.model.calendar.SelectedItem;
import com.syrato.user.myclassroomproject.repository.calendar.CalendarRepositoryImpl;
import com.syrato.user.myclassroomproject.ui.adapter.holder.YearViewHolder;
import com.syrato.user.myclassroomproject.ui.adapter.listener.DayItemClickListener;
import com.syrato.user.myclassroomproject.ui.adapter.listener.YearAdapterClickListener;

import java.util.Date;
import java.util.List;

public class YearAdapter extends RecyclerView.Adapter<YearViewHolder> {

    private Context context;
    private List<MonthItem> months;
    private YearAdapterClickListener listener;
    /**
     * Taken once, when the adapter is created. For example, on the 10th of a month whose 1st is a
     * Wednesday (getDay() 3), the starting cell is 10 - 1 + 3 = 12.
     */
    private final Date currentDay = new Date();
    /**
     * Starts on today: month 24, and the cell of today's day of month after the leading days of
     * the weeks before the 1st (the grid starts on a Sunday).
     */
    private final SelectedItem selectedItem = new SelectedItem(CalendarRepositoryImpl.MONTH_COUNT, currentDay.getDate() - 1
            + new Date(currentDay.getYear(), currentDay.getMonth(), 1).getDay());
    /**
     * Month of the current selection, starting on the same month as selectedItem. The listener
     * reads it together with selectedItem's day position to find the DateItem to unselect.
     */
    private int lastMonthSelected = CalendarRepositoryImpl.MONTH_COUNT;


    public YearAdapter(Context context, List<MonthItem> months, YearAdapterClickListener listener) {
        this.context = context;
        this.months = months;
        this.listener = listener;
    }



    @NonNull
    @Override
    public YearViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_month, null);
        return new YearViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull YearViewHolder holder, final int monthPosition) {
        final MonthItem monthItem = months.get(monthPosition);
        // A new layout manager and MonthAdapter are made on every bind, so each month's grid reads
        // that month's DateItem list and captures this monthPosition.
        holder.setMonthLayoutManager(new GridLayoutManager(context, 7));

        Log.i("YearAdapter", "updated" + monthPosition);
        holder.setMonthAdapter(new MonthAdapter(context, monthItem.getDates(), monthItem.getCalendar(), new DayItemClickListener() {
            @Override
            public void onDayClick(int lastSelectedDay, int dayPosition, Date date) {
                // The day cleared is the one selectedItem holds, in whichever month it is.
                if (lastMonthSelected != -1) {
                    MonthItem lastMonthItem = months.get(lastMonthSelected);
                    DateItem lastDateItem = lastMonthItem.getDates().get(selectedItem.getDayPosition());
                    lastDateItem.setSelected(false);
                }
                DateItem newDateItem = monthItem.getDates().get(dayPosition);
                newDateItem.setSelected(true);
                // The outer listener is called before selectedItem is updated, so during the call
                // it still holds the previously selected month and day.
                listener.onDayClick(selectedItem, date);
                lastMonthSelected = monthPosition;
                selectedItem.setMonthPosition(monthPosition);
                selectedItem.setDayPosition(dayPosition);
            }
        }));
    }

    @Override
    public int getItemCount() {
        return months.size();
    }
}
