package com.syrato.user.myclassroomproject.data.model.calendar;

import java.util.Calendar;
import java.util.List;

/**
 * One month of the calendar: its offset in months from the current one, a calendar set inside
 * it, and the 42 grid cells starting on a Sunday.
 */
public class MonthItem {

    /**
     * Months from the current one, e.g. 1 for next month; no getter reads it back.
     */
    private int offset;

    private Calendar calendar;

    /**
     * Null until setDates; a full month holds 42 cells, six weeks of seven days.
     */
    private List<DateItem> dates;

    public MonthItem(int offset) {
        this.offset = offset;
    }

    public Calendar getCalendar() {
        return calendar;
    }

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    public List<DateItem> getDates() {
        return dates;
    }

    public void setDates(List<DateItem> dates) {
        this.dates = dates;
    }
}
