package com.syrato.user.myclassroomproject.ui.calendar;

import com.syrato.user.myclassroomproject.data.model.lessons.CalendarLessonItem;

import java.util.List;

/**
 * A list of the calendar screen that shows the picked day's classes.
 */
public interface CalendarEventsCallback {
    /**
     * Receives all of the picked day's events of the kind this list shows.
     */
    void onEventsLoaded(List<CalendarLessonItem> events);
}
