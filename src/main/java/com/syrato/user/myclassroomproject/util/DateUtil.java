package com.syrato.user.myclassroomproject.util;

import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Texts for the dates the server sends ("yyyy-MM-dd'T'HH:mm:ss", UTC, a trailing 'Z' allowed), in
 * local time, and the pickers' dates in the server's form.
 */
public class DateUtil {

    /** How long ago the date was, e.g. "5 minutes ago". */
    public static String getDateInAgo(String date) {
        // The minimum resolution is a minute, so seconds are never shown.
        return DateUtils.getRelativeTimeSpanString(parse(date).getTime(), System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS).toString();
    }

    /** The local hour and minute of a server date, or of Date.toString() text (a message preview). */
    public static String getTime(String date) {
        // Formatted in the default locale and time zone, so a UTC server time shows as local time.
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(parse(date));
    }

    /**
     * A notification's creation time as "MMM d, HH:mm"; a text that is not a date is shown as it
     * is.
     */
    public static String getNotificationDate(String dateCreated) {
        try {
            return new SimpleDateFormat("MMM d, HH:mm", Locale.getDefault()).format(parse(dateCreated));
        } catch (IllegalArgumentException e) {
            return dateCreated;
        }
    }

    /**
     * A class's day ("y-M-d", a time after it allowed, as the server keeps it) shown as
     * "MMM d, yyyy"; the text as it is when it does not start with a date.
     */
    public static String getDate(String date) {
        try {
            // parse reads from the start and ignores what follows the day, so "2024-3-5T10:00:00"
            // works; null falls to the catch and comes back as null.
            return new SimpleDateFormat("MMM d, yyyy", Locale.US).format(new SimpleDateFormat("y-M-d", Locale.US).parse(date));
        } catch (ParseException | NullPointerException e) {
            return date;
        }
    }

    /**
     * A picked day written "d-M-yyyy" (e.g. "5-3-2018") as the server's UTC date
     * "2018-03-05T00:00:00Z". The day is taken as it is, so it is the same in every time zone.
     * Null when the text is not such a date.
     */
    public static String getUtcDate(String date) {
        SimpleDateFormat picked = new SimpleDateFormat("d-M-yyyy", Locale.US);
        SimpleDateFormat server = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        // Both formats in UTC keep the picked day at midnight, whatever the device's zone:
        // "5-3-2018" gives "2018-03-05T00:00:00Z".
        picked.setTimeZone(TimeZone.getTimeZone("UTC"));
        server.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return server.format(picked.parse(date));
        } catch (ParseException e) {
            return null;
        }
    }

    private static Date parse(String date) {
        // The pattern stops before the 'Z', and parse ignores trailing text, so dates with and
        // without it both parse.
        SimpleDateFormat server = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        server.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return server.parse(date);
        } catch (ParseException e) {
            try {
                // Date.toString() text carries its zone name, which "zzz" reads back.
                return new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US).parse(date);
            } catch (ParseException notLocal) {
                // Unchecked, so callers that expect only server dates need no try;
                // getNotificationDate catches it.
                throw new IllegalArgumentException("Not a date: " + date, notLocal);
            }
        }
    }

    /**
     * A class's date, as the server keeps it ("y-M-d", a time after it allowed), in the pickers'
     * form "y-M-d" (e.g. "2024-3-5"); the text as it is when it does not start with a date.
     */
    public static String getDateForClass(String date) {
        // Null stays null rather than failing in parse.
        if (date == null) return null;
        SimpleDateFormat picked = new SimpleDateFormat("y-M-d", Locale.US);
        try {
            // Parsing then formatting drops padding and any time: "2024-03-05T10:00:00" gives
            // "2024-3-5".
            return picked.format(picked.parse(date));
        } catch (ParseException e) {
            return date;
        }
    }
}
