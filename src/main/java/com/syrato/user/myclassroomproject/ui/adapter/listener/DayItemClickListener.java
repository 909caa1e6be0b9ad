package com.syrato.user.myclassroomproject.ui.adapter.listener;

import java.util.Date;

/**
 * Reports a tapped day cell by the position of the day selected before it, its own position and
 * its date.
 */
public interface DayItemClickListener {
    void onDayClick(int lastSelectedDay, int dayPosition, Date date);
}
