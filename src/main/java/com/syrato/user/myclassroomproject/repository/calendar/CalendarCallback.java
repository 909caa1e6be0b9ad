/*
 * Receives the generated list of months once a calendar load finishes.
 */
package com.syrato.user.myclassroomproject.repository.calendar;

import com.syrato.user.myclassroomproject.data.model.calendar.MonthItem;

import java.util.List;

public interface CalendarCallback {
    void onCalendarLoaded(List<MonthItem> monthItems);
}
