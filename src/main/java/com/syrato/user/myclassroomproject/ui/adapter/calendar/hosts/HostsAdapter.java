/*
 * Binds each calendar lesson in the list to a host row. Each row shows the host's name and
 * address, the lesson's class name, its start time and its start-end range. It also holds a
 * horizontal nested list of the lesson's students, built anew from the lesson's data on every
 * bind. Row order is the order of the list passed in, read by position. A tap on a row reports
 * that row's position to the listener.
 */
package com.syrato.user.myclassroomproject.ui.adapter.calendar.hosts;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.syrato.user.myclassroomproject.R;
import com.syrato.user.myclassroomproject.data.model.Child;
import com.syrato.user.myclassroomproject.data.model.ChildParticipant;
import com.syrato.user.myclassroomproject.data.model.lessons.CalendarLessonItem;
import com.syrato.user.myclassroomproject.ui.adapter.calendar.child.ChildParticipantAdapter;
import com.syrato.user.myclassroomproject.ui.adapter.holder.HostsViewHolder;
import com.syrato.user.myclassroomproject.ui.adapter.listener.ByPositionEventClickListener;
import com.syrato.user.myclassroomproject.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class HostsAdapter extends RecyclerView.Adapter<HostsViewHolder> {


    /**
     * Held by reference and indexed directly by adapter position, so its order is the row order
     * and its size is the item count.
     */
    private List<CalendarLessonItem> events;

    private ByPositionEventClickListener listener;

    private Context context;


    public HostsAdapter(Context context, List<CalendarLessonItem> events, ByPositionEventClickListener listener) {
        this.context = context;
        this.events = events;
        this.listener = listener;
    }


    @NonNull
    @Override
    public HostsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null parent, the layout params on the root of item_host are not resolved against
        // the RecyclerView.
        View view = View.inflate(context, R.layout.item_host, null);
        return new HostsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HostsViewHolder holder, int position) {
        CalendarLessonItem item = events.get(position);
        holder.setFamilyName(item.getHostName());
        // A null start time empties the time view, so a recycled holder does not show the
        // previous lesson's time.
        if (item.getStartTime() != null) {
            // The start time is held as a number and turned into display text by TimeUtils.
            holder.setTimeEvent(TimeUtils.convertTimeFromInt(item.getStartTime()));
        } else {
            holder.setTimeEvent("");
        }

        holder.setStreetName(item.getHostAddress());
        holder.setNameEvent(item.getClassName());

        // The range text, such as "start-end", is set only when both ends are present; otherwise
        // it is emptied, so no old value stays on the recycled row.
        if (item.getStartTime() != null && item.getEndTime() != null) {
            holder.setTimeDuration(TimeUtils.convertTimeFromInt(item.getStartTime()) + "-" + TimeUtils.convertTimeFromInt(item.getEndTime()));
        } else {
            holder.setTimeDuration("");
        }

        // Each bind gives the row a fresh layout manager and a fresh child adapter, so a recycled
        // row never shows the previous lesson's students.
        holder.setHostsLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        List<ChildParticipant> list = new ArrayList<>();
        // Expects getStudents() to be non-null. A photo path is kept only when photo, preview and
        // path all exist and the path is not empty. For a child whose preview path is "", the
        // participant is built with a null path and only the full name.
        for (Child child : item.getStudents()) {
            if (child.getPhoto() != null && child.getPhoto().getPreview() != null && child.getPhoto().getPreview().getPath() != null && child.getPhoto().getPreview().getPath().length() != 0) {

                list.add(new ChildParticipant(child.getPhoto().getPreview().getPath(), child.getFullName()));
            } else list.add(new ChildParticipant(null, child.getFullName()));
        }


        holder.setHostsAdapter(new ChildParticipantAdapter(list, context, true));
        // The listener captures the position passed to this bind, not a position looked up at
        // click time.
        holder.setOnHostsClickListener(view -> listener.onPositionEventClick(position));
    }

    @Override
    public int getItemCount() {
        return events.size();
    }
}
