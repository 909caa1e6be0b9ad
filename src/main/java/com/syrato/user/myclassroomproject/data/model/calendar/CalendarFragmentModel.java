package com.syrato.user.myclassroomproject.data.model.calendar;

import com.syrato.user.myclassroomproject.data.model.lessons.CalendarLessonItem;

import java.util.List;

/**
 * The lessons of one day: those the user hosts (calendar/teacher/date) and those the user's
 * children attend (calendar/children/date), in the order the presenter zips them.
 */
public class CalendarFragmentModel {

    private List<CalendarLessonItem> myHostingsList;

    /**
     * Lessons the children attend, kept apart from the hosted ones.
     */
    private List<CalendarLessonItem> appointmentsList;

    /**
     * Keeps both lists by reference, without copies or null checks.
     */
    public CalendarFragmentModel(List<CalendarLessonItem> myHostingsList, List<CalendarLessonItem> appointmentsList) {
        this.myHostingsList = myHostingsList;
        this.appointmentsList = appointmentsList;
    }

    public List<CalendarLessonItem> getMyHostingsList() {
        return myHostingsList;
    }

    public List<CalendarLessonItem> getAppointmentsList() {
        return appointmentsList;
    }
}
