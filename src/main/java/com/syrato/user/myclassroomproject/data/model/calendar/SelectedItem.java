package com.syrato.user.myclassroomproject.data.model.calendar;

/**
 * Where the selected day sits in the calendar: the month's index and the cell's index in it.
 */
public class SelectedItem {

    /**
     * Index into the month list, then into that month's 42 cells, so dayPosition runs 0 to 41.
     */
    private int monthPosition;

    private int dayPosition;

    public SelectedItem(int monthPosition, int dayPosition) {
        this.monthPosition = monthPosition;
        this.dayPosition = dayPosition;
    }

    public int getMonthPosition() {
        return monthPosition;
    }

    public void setMonthPosition(int monthPosition) {
        this.monthPosition = monthPosition;
    }

    public int getDayPosition() {
        return dayPosition;
    }

    public void setDayPosition(int dayPosition) {
        this.dayPosition = dayPosition;
    }
}
