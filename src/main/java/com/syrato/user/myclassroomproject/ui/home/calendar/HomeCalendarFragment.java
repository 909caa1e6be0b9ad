/*
 * Shows a horizontal date strip and, beneath it, a horizontally paging list of lesson cards. The
 * date strip runs from one month before to one month after the current time. Lessons arrive
 * through setData or updateData, each of which copies the list. onViewCreated binds that copy when
 * setData ran before the view existed. Date selections and lesson taps are both forwarded to the
 * listener given to setListener. That listener must be set before the user can interact, because
 * both callbacks call it directly.
 */
package com.syrato.user.myclassroomproject.ui.home.calendar;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrato.user.myclassroomproject.R;
import com.syrato.user.myclassroomproject.data.model.lessons.CalendarLessonItem;
import com.syrato.user.myclassroomproject.ui.adapter.home.HomeCalendarEventsAdapter;

import devs.mulham.horizontalcalendar.HorizontalCalendar;
import devs.mulham.horizontalcalendar.utils.HorizontalCalendarListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class HomeCalendarFragment extends Fragment implements HomeCalendarEventsAdapter.OnHomeCalendarEventsClickListener {

    private static final String TAG = "HomeCalendarFragment";

    RecyclerView calendarEventRV;
    HomeCalendarEventsAdapter homeCalendarEventsAdapter;
    /**
     * Receives both date and lesson clicks. It is used without a null check, so it must be set
     * before the view is shown.
     */
    private OnCalendarItemClickListener listener;
    /**
     * The fragment's own copy of the lessons, also handed to the adapter. Adapter positions
     * therefore index straight into it.
     */
    private List<CalendarLessonItem> lessonItems;
    private TextView emptyCalendar;

    /**
     * Index of the card the pager snapped to once scrolling settled. Here it is only logged.
     */
    private int currentPosition = 0;


    public static HomeCalendarFragment newInstance() {
        return new HomeCalendarFragment();
    }

    public interface OnCalendarItemClickListener {
        void onCalendarItemClick(Calendar date);

        void onLessonItemClick(String classId, String userId);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.calendar_home_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        calendarEventRV = view.findViewById(R.id.calendar_events_rv);
        emptyCalendar = view.findViewById(R.id.text_for_empty_events);
        // A null or empty list shows the empty-state text instead of the list. In that case no
        // adapter is attached until updateData runs.
        if (lessonItems!=null&&lessonItems.size()!=0){
            calendarEventRV.setVisibility(View.VISIBLE);
            emptyCalendar.setVisibility(View.GONE);
            homeCalendarEventsAdapter = new HomeCalendarEventsAdapter(getContext(), lessonItems, this);
            calendarEventRV.setAdapter(homeCalendarEventsAdapter);
        }else {
            calendarEventRV.setVisibility(View.GONE);
            emptyCalendar.setVisibility(View.VISIBLE);
        }

        // A horizontal layout with a PagerSnapHelper makes each swipe settle on exactly one card.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        calendarEventRV.setLayoutManager(layoutManager);
        SnapHelper snapHelper = new PagerSnapHelper();
        calendarEventRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The snapped view is read only when scrolling stops. The catch prints any failure
                // of the lookup instead of letting it escape the scroll callback.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View view = snapHelper.findSnapView(layoutManager);
                    try {
                        currentPosition = layoutManager.getPosition(view);
                        Log.i(TAG, "Current position ==" + currentPosition);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
        snapHelper.attachToRecyclerView(calendarEventRV);


        // The strip spans one month back to one month ahead of now. Both ends are computed once,
        // when the view is created.
        Calendar startDate = Calendar.getInstance();
        startDate.add(Calendar.MONTH, -1);

        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.MONTH, 1);
        // The builder needs resources for its colours, so the strip is only built while the
        // fragment is attached to a context.
        if (getContext() != null) {
            // Seven days are visible at a time. The middle line shows the day of the month and the
            // bottom line the short weekday name. The top text is hidden, which is why its size is
            // 0. Each colour call gets the same value twice, for normal and selected, so selecting
            // a date does not recolour its text.
            HorizontalCalendar horizontalCalendar = new HorizontalCalendar.Builder(view, R.id.calendarView)
                    .range(startDate, endDate)
                    .datesNumberOnScreen(7)
                    .configure()
                    .showTopText(false)
                    .formatMiddleText("dd")
                    .formatBottomText("EEE")
                    .textSize(0, 24, 14)
                    .showBottomText(true)
                    .colorTextBottom(getContext().getResources().getColor(R.color.grey_calendar_text), getContext().getResources().getColor(R.color.grey_calendar_text))
                    .textColor(getContext().getResources().getColor(R.color.black_calendar_text), getContext().getResources().getColor(R.color.black_calendar_text))
                    .end()
                    .build();
            horizontalCalendar.setCalendarListener(new HorizontalCalendarListener() {
                @Override
                public void onDateSelected(Calendar date, int position) {
                    // Passes the picked day straight to the listener, which must already be set.
                    listener.onCalendarItemClick(date);
                }
            });
        }
    }

    public void setListener(OnCalendarItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Stores a copy for onViewCreated to bind later, or shows it at once when the view exists;
     * items must not be null.
     */
    public void setData(List<CalendarLessonItem> items) {
        lessonItems = new ArrayList<>(items);
        if (getView() != null) updateData(items);
    }

    /**
     * Touches the views looked up in onViewCreated, so it must only run once the view exists;
     * setData checks this before calling. Every call builds a fresh adapter rather than updating
     * the old one.
     */
    public void updateData(List<CalendarLessonItem> items) {
        lessonItems = new ArrayList<>(items);
        if (lessonItems.size()!=0) {
            calendarEventRV.setVisibility(View.VISIBLE);
            emptyCalendar.setVisibility(View.GONE);
            homeCalendarEventsAdapter = new HomeCalendarEventsAdapter(getContext(), lessonItems, this);
            calendarEventRV.setAdapter(homeCalendarEventsAdapter);
        }else {
            calendarEventRV.setVisibility(View.GONE);
            emptyCalendar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onHomeCalendarEventsClick(int position) {
        // Because the adapter was built from lessonItems, the clicked position maps to the same
        // item here. The listener receives that item's class id and host id.
        listener.onLessonItemClick(lessonItems.get(position).getClassId(), lessonItems.get(position).getHostId());
    }
}
