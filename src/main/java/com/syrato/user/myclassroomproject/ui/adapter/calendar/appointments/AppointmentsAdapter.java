/*
 * Shows one card per calendar lesson with host, class, address and times, and under it a
 * horizontal list of the lesson's students. On each bind it turns the students into
 * ChildParticipant entries of picture path and name. It hands them, with the isMyHosts flag, to a
 * fresh ChildParticipantAdapter, which uses that flag and the position to decide whether to show
 * the notification marker.
 */
package com.syrato.user.myclassroomproject.ui.adapter.calendar.appointments;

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
import com.syrato.user.myclassroomproject.ui.adapter.holder.AppointmentsViewHolder;
import com.syrato.user.myclassroomproject.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class AppointmentsAdapter extends RecyclerView.Adapter<AppointmentsViewHolder> {

    private Context context;
    private List<CalendarLessonItem> events;
    /**
     * Only passed through to each ChildParticipantAdapter; this adapter does not use it otherwise.
     */
    private boolean isMyHosts;

    public AppointmentsAdapter(Context context, List<CalendarLessonItem> events, boolean isMyHosts) {
        this.context = context;
        this.events = events;
        this.isMyHosts = isMyHosts;
    }

    @NonNull
    @Override
    public AppointmentsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_appointment, null);
        return new AppointmentsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AppointmentsViewHolder holder, int position) {
        CalendarLessonItem event = events.get(position);
        holder.setFamilyName(event.getHostName());

        // Time fields are emptied when absent, so a recycled card whose lesson lacks them does not
        // keep the previous lesson's text.
        if (event.getStartTime() != null) {
            holder.setTimeEvent(TimeUtils.convertTimeFromInt(event.getStartTime()));
        } else {
            holder.setTimeEvent("");
        }

        holder.setNameEvent(event.getClassName());
        holder.setStreet(event.getHostAddress());

        // The duration appears only when both ends are known, as start-end with each time
        // converted by TimeUtils.convertTimeFromInt; if either is null the field is emptied.
        if (event.getStartTime() != null && event.getEndTime() != null) {
            holder.setTimeDuration(TimeUtils.convertTimeFromInt(event.getStartTime()) + "-"
                    + TimeUtils.convertTimeFromInt(event.getEndTime()));
        } else {
            holder.setTimeDuration("");
        }

        // A new layout manager and participant adapter are set on every bind, so a recycled card
        // shows only the current lesson's students.
        holder.setAppointmentsLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        List<ChildParticipant> participants = new ArrayList<>();
        for (Child child : event.getStudents()) {
            // A child without a photo or preview gets an empty path, which ChildParticipantAdapter
            // treats like null, showing the person drawable instead of loading a picture.
            if (child.getPhoto() != null && child.getPhoto().getPreview() != null) {
                participants.add(new ChildParticipant(child.getPhoto().getPreview().getPath(), child.getFullName()));
            } else {
                participants.add(new ChildParticipant("", child.getFullName()));
            }
        }
        holder.setAppointmentsAdapter(new ChildParticipantAdapter(participants, context, isMyHosts));
    }

    @Override
    public int getItemCount() {
        return events.size();
    }
}
