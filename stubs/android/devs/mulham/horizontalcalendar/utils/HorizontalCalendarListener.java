// Stand-in for HorizontalCalendar's (devs.mulham.horizontalcalendar 1.3.x) date listener.
package devs.mulham.horizontalcalendar.utils;

import java.util.Calendar;

/** Told of the date the user picks and its position in the calendar's range. */
public abstract class HorizontalCalendarListener {

    /**
     * The library's scroll and long-click callbacks are absent here.
     */
    public abstract void onDateSelected(Calendar date, int position);
}
