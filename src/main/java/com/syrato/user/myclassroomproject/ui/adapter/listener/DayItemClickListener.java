package com.syrato.user.myclassroomproject.ui.adapter.listener;

import java.util.Date;

/**
 * Reports a tapped day cell by its grid row, column and date.
 */
public interface DayItemClickListener {
    void onDayClick(int row, int column, Date date);
}
