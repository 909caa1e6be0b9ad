package com.syrato.user.myclassroomproject.ui.calendar;

import com.syrato.user.myclassroomproject.data.model.calendar.MonthItem;
import com.syrato.user.myclassroomproject.data.model.lessons.CalendarLessonItem;
import com.syrato.user.myclassroomproject.ui.base.BaseView;

import java.util.List;

/**
 * The calendar screen: the months, and the day's hosted classes and children's appointments.
 */
public interface CalendarView extends BaseView {

    /**
     * Same dialog as showLoading from BaseView.
     */
    void showLoadingDialog();

    void hideLoadingDialog();

    /**
     * Called with every month at once; the view then scrolls to the current one.
     */
    void loadCalendar(List<MonthItem> months);

    /**
     * Children's appointments for the picked day.
     */
    void updateAppointmentsEvents(List<CalendarLessonItem> events);

    /**
     * Classes hosted on the picked day.
     */
    void updateHostsEvents(List<CalendarLessonItem> events);
}
