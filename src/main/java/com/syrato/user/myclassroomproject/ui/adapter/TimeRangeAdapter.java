/*
 * Lists one row per DayTimeRange, each with a day label and start and end time fields. The adapter
 * only displays the list it is given and never writes to it. A tap on either field is passed to
 * OnTimeRangeClickListener as that row's position, so the owner changes the item at that index and
 * must then notify the adapter before the new times appear.
 */
package com.syrato.user.myclassroomproject.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.syrato.user.myclassroomproject.R;
import com.syrato.user.myclassroomproject.data.model.lessons.DayTimeRange;

import java.util.List;

public class TimeRangeAdapter extends RecyclerView.Adapter<TimeRangeAdapter.TimeRangeViewHolder> {
    private Context context;
    private OnTimeRangeClickListener listener;
    /**
     * Held by reference, not copied, so changes the owner makes to this list show after the
     * matching notify call, and getItemCount reads its size directly.
     */
    private List<DayTimeRange> items;

    public TimeRangeAdapter(Context context, List<DayTimeRange> items, OnTimeRangeClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public TimeRangeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_time_range, null);
        return new TimeRangeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TimeRangeViewHolder holder, int position) {
        DayTimeRange item = items.get(position);
        String dayOfWeekText = "Time for " + item.getDayOfWeek();
        holder.dayOfWeekName.setText(dayOfWeekText);
        // A null time is written as empty text so that a recycled row never keeps the times of the
        // day it showed before.
        if (item.getStartTime() != null) {
            holder.startTimeEt.setText(item.getStartTime());
        } else {
            holder.startTimeEt.setText("");
        }
        if (item.getEndTime() != null) {
            holder.endTimeEt.setText(item.getEndTime());
        } else {
            holder.endTimeEt.setText("");
        }
        // Both handlers are replaced on every bind and report the position this row was bound
        // with.
        holder.startTimeEt.setOnClickListener(view -> listener.onStartTimeClick(position));
        holder.endTimeEt.setOnClickListener(view -> listener.onEndTimeClick(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class TimeRangeViewHolder extends RecyclerView.ViewHolder {
        private TextView dayOfWeekName;
        private EditText startTimeEt, endTimeEt;

        public TimeRangeViewHolder(View view) {
            super(view);
            dayOfWeekName = view.findViewById(R.id.age_range_label);
            startTimeEt = view.findViewById(R.id.start_time_edit_text);
            endTimeEt = view.findViewById(R.id.end_time_edit_text);
        }
    }

    public interface OnTimeRangeClickListener {
        void onStartTimeClick(int position);

        void onEndTimeClick(int position);
    }
}
