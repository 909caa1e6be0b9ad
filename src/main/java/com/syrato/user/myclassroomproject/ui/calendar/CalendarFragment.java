/*
 * Hosts the calendar screen: a vertically paged list of months built by YearAdapter, plus two
 * child fragments for the picked day's hosted classes and appointments. Once the layout is
 * inflated, the presenter is asked for the months and for today's events. It answers through
 * loadCalendar and the two update methods, which hand the events to the child fragments. A day tap
 * comes back through onDayClick, which redraws the affected month and loads that date's events.
 */
package com.syrato.user.myclassroomproject.ui.calendar;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrato.user.myclassroomproject.R;
import com.syrato.user.myclassroomproject.data.async.AppExecutors;
import com.syrato.user.myclassroomproject.data.model.calendar.MonthItem;
import com.syrato.user.myclassroomproject.data.model.calendar.SelectedItem;
import com.syrato.user.myclassroomproject.data.model.lessons.CalendarLessonItem;
import com.syrato.user.myclassroomproject.presenter.calendar.CalendarPresenter;
import com.syrato.user.myclassroomproject.presenter.calendar.CalendarPresenterImpl;
import com.syrato.user.myclassroomproject.repository.calendar.CalendarRepositoryImpl;
import com.syrato.user.myclassroomproject.ui.adapter.calendar.YearAdapter;
import com.syrato.user.myclassroomproject.ui.adapter.listener.YearAdapterClickListener;
import com.syrato.user.myclassroomproject.ui.base.BaseFragment;
import com.syrato.user.myclassroomproject.ui.calendar.appointments.AppointmentsFragment;
import com.syrato.user.myclassroomproject.ui.calendar.hosts.HostsFragment;

import java.util.Date;
import java.util.List;

/**
 * The calendar: a month at a time (swiped up or down, the current month first) above the picked
 * day's hosted classes and children's appointments; today is picked when it opens.
 */
public class CalendarFragment extends BaseFragment<CalendarPresenter, CalendarView>
        implements CalendarView, YearAdapterClickListener {

    private RecyclerView yearRecyclerView;
    /**
     * Created along with the fragment, so the update calls can reach them even before the
     * transaction below has attached them.
     */
    private final HostsFragment hostsFragment = HostsFragment.newInstance();
    private final AppointmentsFragment appointmentsFragment = AppointmentsFragment.newInstance();

    public static CalendarFragment newInstance() {
        return new CalendarFragment();
    }

    @Override
    protected CalendarPresenter buildPresenter() {
        return new CalendarPresenterImpl(new CalendarRepositoryImpl(new AppExecutors()));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calendar, container, false);
        yearRecyclerView = view.findViewById(R.id.year_recycler_view);
        // The month rows are inflated without a parent: they take the list's full width, so each
        // day column gets a seventh of it.
        yearRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });
        // Snaps scrolling so that each fling settles on one whole month.
        new PagerSnapHelper().attachToRecyclerView(yearRecyclerView);
        // replace puts each child in its container, removing any fragment a previous transaction
        // left there.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.hosts_container, hostsFragment)
                .replace(R.id.appointments_container, appointmentsFragment)
                .commit();
        // Both calls need the presenter, which onCreate attached before this method runs.
        presenter.loadCalendar();
        presenter.loadDayEvents(new Date());
        return view;
    }

    @Override
    public void showLoadingDialog() {
        showLoading();
    }

    @Override
    public void hideLoadingDialog() {
        hideLoading();
    }

    @Override
    public void loadCalendar(List<MonthItem> months) {
        // A new adapter is built each time the months arrive, with the fragment as its click
        // listener.
        yearRecyclerView.setAdapter(new YearAdapter(getContext(), months, this));
        // Opens on the month at index MONTH_COUNT, with the earlier months above it to swipe back
        // to.
        yearRecyclerView.scrollToPosition(CalendarRepositoryImpl.MONTH_COUNT);
    }

    @Override
    public void updateAppointmentsEvents(List<CalendarLessonItem> events) {
        // The presenter's results are routed to the child fragment that lists them, through
        // onEventsLoaded.
        appointmentsFragment.onEventsLoaded(events);
    }

    @Override
    public void updateHostsEvents(List<CalendarLessonItem> events) {
        hostsFragment.onEventsLoaded(events);
    }

    /** The day was picked in place of the one at item: that month is drawn again without it. */
    @Override
    public void onDayClick(SelectedItem item, Date date) {
        // The adapter exists here, since day clicks come from the YearAdapter that loadCalendar
        // installed.
        yearRecyclerView.getAdapter().notifyItemChanged(item.getMonthPosition());
        presenter.loadDayEvents(date);
    }
}
