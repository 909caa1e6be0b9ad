/*
 * Shows the lessons the user hosts as a vertical list, or an empty-state layout with a
 * schedule-now button when there are none. onCreateView wires up the views and must run before
 * onEventsLoaded. onEventsLoaded switches visibility, installs a new adapter and stores the list.
 * The adapter reports taps by position to onPositionEventClick, which looks the item up in the
 * stored list and opens CreateClassActivity with that item's class id.
 */
package com.syrato.user.myclassroomproject.ui.calendar.hosts;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.syrato.user.myclassroomproject.R;
import com.syrato.user.myclassroomproject.data.model.lessons.CalendarLessonItem;
import com.syrato.user.myclassroomproject.ui.adapter.calendar.hosts.HostsAdapter;
import com.syrato.user.myclassroomproject.ui.adapter.listener.ByPositionEventClickListener;
import com.syrato.user.myclassroomproject.ui.calendar.CalendarEventsCallback;
import com.syrato.user.myclassroomproject.ui.create.CreateClassActivity;

import java.util.ArrayList;
import java.util.List;

public class HostsFragment extends Fragment implements CalendarEventsCallback, ByPositionEventClickListener {

    private RecyclerView recyclerView;
    private HostsAdapter adapter;
    private View line;
    private RelativeLayout noLessonsLayout;
    private FloatingActionButton addEventFab;
    private static final String TAG = "HostsFragment";

    public static HostsFragment newInstance(){
        return new HostsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hosts,container,false);

        recyclerView = view.findViewById(R.id.fragment_hosts_content).findViewById(R.id.hosts_recycler_view);
        noLessonsLayout = view.findViewById(R.id.zero_schedulers_layout);
        line = view.findViewById(R.id.line);
        Button scheduleNow = view.findViewById(R.id.schedule_now);
        addEventFab = view.findViewById(R.id.add_event_fab);
        // The floating button starts CreateClassActivity with no extras, while schedule-now goes
        // through its start helper with a null class id.
        addEventFab.setOnClickListener(v -> startActivity(new Intent(getActivity(), CreateClassActivity.class)));
        scheduleNow.setOnClickListener(v -> CreateClassActivity.start(getContext(), null));

        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(manager);
        return view;
    }

    @Override
    public void onEventsLoaded(List<CalendarLessonItem> events) {
        // The callback must pass a non-null list here. A non-empty list also shows the add button,
        // installs an adapter that reports clicks back to this fragment, and keeps the list for
        // position lookups.
        if(events.size() > 0){
            recyclerView.setVisibility(View.VISIBLE);
            addEventFab.setVisibility(View.VISIBLE);
            noLessonsLayout.setVisibility(View.GONE);
            line.setVisibility(View.VISIBLE);
            adapter = new HostsAdapter(getContext(),events, this);
            this.events = events;
            recyclerView.setAdapter(adapter);
            Log.i(TAG, "Hosts loaded with size" + events.size());
        } else {
            recyclerView.setVisibility(View.GONE);
            addEventFab.setVisibility(View.GONE);
            noLessonsLayout.setVisibility(View.VISIBLE);
            line.setVisibility(View.GONE);
        }
    }

    /**
     * Static, so one list is shared by every HostsFragment instance, and only a non-empty load
     * replaces it. A click at position 2 opens the third item of the most recently stored list.
     */
    private static List<CalendarLessonItem> events = new ArrayList<>();
    @Override
    public void onPositionEventClick(int position) {
        CreateClassActivity.start(getContext(), events.get(position).getClassId());
    }
}
