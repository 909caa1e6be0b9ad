package com.syrato.user.myclassroomproject.data.model.calendar;

import java.util.Date;

/**
 * One cell of the month grid: its date, day-of-month number, and whether it belongs to the shown
 * month and is the selected day.
 */
public class DateItem {

    private Date date;

    /**
     * Not computed from date; it stays 0 until setDateNumber, so the two can disagree.
     */
    private int dateNumber;

    private boolean currentMonth;

    private boolean selected;

    /**
     * Only the date is fixed here; the number and both flags start at 0 or false.
     */
    public DateItem(Date date) {
        this.date = date;
    }

    public Date getDate() {
        return date;
    }

    public int getDateNumber() {
        return dateNumber;
    }

    public void setDateNumber(int dateNumber) {
        this.dateNumber = dateNumber;
    }

    public boolean isCurrentMonth() {
        return currentMonth;
    }

    public void setCurrentMonth(boolean currentMonth) {
        this.currentMonth = currentMonth;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
