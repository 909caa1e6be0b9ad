/*
 * Shows a vertical list of appointment lessons, or an empty-state layout when there are none.
 * onCreateView inflates the layout, finds the list, the empty-state view and the divider line, and
 * gives the list a vertical layout manager. onEventsLoaded, reached through
 * CalendarEventsCallback, then switches visibility and installs the data. onCreateView must run
 * before onEventsLoaded, because the view fields stay null until it does.
 */
package com.syrato.user.myclassroomproject.ui.calendar.appointments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.syrato.user.myclassroomproject.R;
import com.syrato.user.myclassroomproject.data.model.lessons.CalendarLessonItem;
import com.syrato.user.myclassroomproject.ui.adapter.calendar.appointments.AppointmentsAdapter;
import com.syrato.user.myclassroomproject.ui.calendar.CalendarEventsCallback;

import java.util.List;

public class AppointmentsFragment extends Fragment implements CalendarEventsCallback {

    private RecyclerView recyclerView;
    private RelativeLayout noLessonsLayout;
    private AppointmentsAdapter adapter;
    private View line;

    public static AppointmentsFragment newInstance(){
        return new AppointmentsFragment();
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_appointments,container,false);

        recyclerView = view.findViewById(R.id.fragment_appointments_content).findViewById(R.id.appointments_recycler_view);
        noLessonsLayout = view.findViewById(R.id.zero_schedulers_layout);
        line = view.findViewById(R.id.line_app);

        LinearLayoutManager manager = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(manager);

        return view;
    }

    @Override
    public void onEventsLoaded(List<CalendarLessonItem> events) {
        // A null list is treated like an empty one: both show the empty-state layout and hide the
        // list and divider. Each non-empty load builds a new adapter instead of updating the old
        // one.
        if(events != null && events.size() > 0){
            recyclerView.setVisibility(View.VISIBLE);
            noLessonsLayout.setVisibility(View.GONE);
            line.setVisibility(View.VISIBLE);
            adapter = new AppointmentsAdapter(getContext(),events,false);
            recyclerView.setAdapter(adapter);
        } else {
            recyclerView.setVisibility(View.GONE);
            noLessonsLayout.setVisibility(View.VISIBLE);
            line.setVisibility(View.GONE);
        }
    }
}
