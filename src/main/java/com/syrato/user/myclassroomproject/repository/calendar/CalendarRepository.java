/*
 * Loads calendar months and delivers them through a CalendarCallback.
 */
package com.syrato.user.myclassroomproject.repository.calendar;

public interface CalendarRepository {
    void loadMonths(CalendarCallback calendarCallback);
}
