/*
 * Calendar presenter contract: loading month data and one date's events, each delivered to the
 * attached CalendarView.
 */
package com.syrato.user.myclassroomproject.presenter.calendar;

import com.syrato.user.myclassroomproject.presenter.BasePresenter;
import com.syrato.user.myclassroomproject.ui.calendar.CalendarView;

import java.util.Date;

public interface CalendarPresenter extends BasePresenter<CalendarView> {
    void loadCalendar();
    void loadDayEvents(Date date);
}
