/*
 * Reports a tapped day as a SelectedItem together with its date.
 */
package com.syrato.user.myclassroomproject.ui.adapter.listener;

import com.syrato.user.myclassroomproject.data.model.calendar.SelectedItem;

import java.util.Date;

public interface YearAdapterClickListener {
    void onDayClick(SelectedItem item, Date date);
}
