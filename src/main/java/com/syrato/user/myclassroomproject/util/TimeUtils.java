/*
 * Formats times for display. One method turns an hour and minute into 12-hour text with an AM or
 * PM suffix. The other turns a count of minutes into zero-padded hours and minutes.
 */
package com.syrato.user.myclassroomproject.util;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    @Nullable
    public static String convertTo12Format(int hour, int minute) {
        String time = hour + ":" + minute;
        SimpleDateFormat sdf = new SimpleDateFormat("H:mm", Locale.ENGLISH);
        Date dt = null;
        try {
            dt = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (dt != null) {
            // The suffix comes from the hour argument: (14, 30) gives "2:30 PM", and (0, 15) gives
            // "12:15 AM".
            if (hour < 12) {
                return new SimpleDateFormat("h:mm", Locale.getDefault()).format(dt) + " AM";
            } else {
                return new SimpleDateFormat("h:mm", Locale.getDefault()).format(dt) + " PM";
            }
        } else return null;
    }

    @SuppressLint("DefaultLocale")
    public static String convertTimeFromInt(int min) {
        // 135 gives 2 and 15, so the result is "02:15"; hours do not wrap at 24, so 1500 gives
        // "25:00".
        int hour = min / 60;
        int minute = min % 60;
        return String.format("%02d:%02d", hour, minute);
    }
}
