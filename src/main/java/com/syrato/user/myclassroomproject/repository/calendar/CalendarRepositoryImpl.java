/*
 * Builds 48 months of calendar grid data around one fixed instant, each month a grid of 42 day
 * cells starting on a Sunday, and hands the list to a callback. loadMonths runs the generation on
 * the background executor and then posts the finished list to the main-thread executor, so the
 * callback runs on the main thread.
 */
package com.syrato.user.myclassroomproject.repository.calendar;

import android.util.Log;

import com.syrato.user.myclassroomproject.data.async.AppExecutors;
import com.syrato.user.myclassroomproject.data.model.calendar.DateItem;
import com.syrato.user.myclassroomproject.data.model.calendar.MonthItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CalendarRepositoryImpl implements CalendarRepository {
    private static final String TAG = "CalendarRepositoryImpl";
    public static final int MONTH_COUNT = 24;
    /**
     * 42 cells are six weeks of seven days, enough for any month: a 31-day month whose first day
     * is a Saturday needs 6 + 31 = 37 cells, more than five rows.
     */
    private static final int MAX_CALENDAR_COLUMN = 42;
    /**
     * Captured when the repository is built; every loadMonths call reuses this instant, and its
     * day decides which cell is selected in month offset 0.
     */
    private Calendar originCalendar = Calendar.getInstance(Locale.ENGLISH);

    private AppExecutors appExecutors;

    public CalendarRepositoryImpl(AppExecutors appExecutors) {
        this.appExecutors = appExecutors;
    }

    @Override
    public void loadMonths(CalendarCallback calendarCallback) {
        appExecutors.backgroundThread().execute(new Runnable() {
            @Override
            public void run() {
                final List<MonthItem> monthItems = generateMonths();

                appExecutors.mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        Log.i(TAG, "loaded Months");
                        calendarCallback.onCalendarLoaded(monthItems);
                    }
                });
            }
        });
    }

    private List<MonthItem> generateMonths() {
        final List<MonthItem> months = new ArrayList<>();

        // Read from originCalendar, the instant the months are built around, so the marked day
        // lies in the month at offset 0.
        int currentDay = originCalendar.get(Calendar.DAY_OF_MONTH);

        // Generate 24 months before the current one, the current one and 23 after it
        for (int i = -MONTH_COUNT; i < MONTH_COUNT; i++) {
            MonthItem monthItem = new MonthItem(i);

            List<DateItem> dateItems = new ArrayList<>();
            // Cloned so shifting leaves originCalendar untouched for later months; if the origin
            // day is past the end of the target month, add clamps it (31 March minus one month
            // gives 28 or 29 February), so the month is always right.
            Calendar calendar = (Calendar) originCalendar.clone();
            // shift to the month at offset i
            calendar.add(Calendar.MONTH, i);

            // move calendar to the start of the week containing the first day of the month
            Calendar startOfWeek = (Calendar) calendar.clone();
            startOfWeek.set(Calendar.DAY_OF_MONTH, 1);
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so stepping back DAY_OF_WEEK -
            // 1 days always lands on a Sunday: a first falling on Wednesday (4) moves back 3 days.
            startOfWeek.add(Calendar.DAY_OF_MONTH, -(startOfWeek.get(Calendar.DAY_OF_WEEK) - 1));


            // fill cells
            while (dateItems.size() < MAX_CALENDAR_COLUMN) {
                final Date time = startOfWeek.getTime();
                DateItem dateItem = new DateItem(time);
                Calendar dateCalendar = Calendar.getInstance();
                dateCalendar.setTime(time);
                int monthDay = dateCalendar.get(Calendar.DAY_OF_MONTH);
                int monthOfDate = dateCalendar.get(Calendar.MONTH) + 1;
                int yearOfDate = dateCalendar.get(Calendar.YEAR);
                // mark current month days
                if ((monthOfDate == calendar.get(Calendar.MONTH) + 1)
                        && yearOfDate == calendar.get(Calendar.YEAR)) {
                    dateItem.setCurrentMonth(true);
                    // Only an in-month cell of offset 0 can be selected, so a leading or trailing
                    // cell from a neighbouring month with the same day number is never marked.
                    if (i == 0) {
                        if (currentDay == dateCalendar.get(Calendar.DAY_OF_MONTH)) {
                            dateItem.setSelected(true);
                            Log.i(TAG, "CURRENT DAY == " + time.toString());
                        }
                    }
                }
                dateItem.setDateNumber(monthDay);
                dateItems.add(dateItem);

                // Adding one day rolls over month and year ends, so the grid runs on into the next
                // month once the target month's days are used.
                startOfWeek.add(Calendar.DAY_OF_MONTH, 1);
            }

            monthItem.setDates(dateItems);
            monthItem.setCalendar(calendar);
            months.add(monthItem);
        }
        return months;
    }
}
