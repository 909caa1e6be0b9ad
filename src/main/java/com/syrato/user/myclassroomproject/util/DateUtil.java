package com.syrato.user.myclassroomproject.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Turns dates between the pickers' text and the server's form.
 */
public class DateUtil {

    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

    /**
     * A picked day written "d-M-yyyy" (e.g. "5-3-2018") as the server's UTC date
     * "2018-03-05T00:00:00Z". The day is taken as it is, so it is the same in every time zone.
     * Null when the text is not such a date.
     */
    public static String getUtcDate(String date) {
        SimpleDateFormat picked = new SimpleDateFormat("d-M-yyyy", Locale.US);
        SimpleDateFormat server = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        picked.setTimeZone(UTC);
        server.setTimeZone(UTC);
        try {
            return server.format(picked.parse(date));
        } catch (ParseException e) {
            return null;
        }
    }
}
