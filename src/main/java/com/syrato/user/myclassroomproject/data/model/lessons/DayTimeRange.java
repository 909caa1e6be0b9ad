package com.syrato.user.myclassroomproject.data.model.lessons;

/**
 * The time range picked for one weekday of a repeating class, both as display text (null until
 * picked) and as minutes after midnight. Equal by day name, so a list can find a day's range from
 * a fresh instance.
 */
public class DayTimeRange {

    private String dayOfWeek;

    /**
     * Not part of equals or hashCode.
     */
    private int dayOfWeekInt;

    private String startTime;

    private String endTime;

    /**
     * Minutes after midnight, e.g. 9:30 is 570; 0 until set, the same as midnight.
     */
    private int startTimeInt;

    private int endTimeInt;

    public DayTimeRange(String dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public String getDayOfWeek() {
        return dayOfWeek;
    }

    public void setDayOfWeekInt(int dayOfWeekInt) {
        this.dayOfWeekInt = dayOfWeekInt;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getStartTimeInt() {
        return startTimeInt;
    }

    public void setStartTimeInt(int startTimeInt) {
        this.startTimeInt = startTimeInt;
    }

    public int getEndTimeInt() {
        return endTimeInt;
    }

    public void setEndTimeInt(int endTimeInt) {
        this.endTimeInt = endTimeInt;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DayTimeRange that = (DayTimeRange) o;
        // Only the day name counts: two ranges for the same day with different times are equal, so
        // indexOf and contains find a day's entry whatever its times.
        return dayOfWeek != null ? dayOfWeek.equals(that.dayOfWeek) : that.dayOfWeek == null;
    }

    @Override
    public int hashCode() {
        // Matches equals: by day name only, 0 when it is null.
        return dayOfWeek != null ? dayOfWeek.hashCode() : 0;
    }
}
