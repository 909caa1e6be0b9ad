package com.syrato.user.myclassroomproject.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Formats the server's dates (UTC, "yyyy-MM-dd'T'HH:mm:ss") for the screens, in local time.
 */
public class DateUtil {

    private static final String SERVER_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    /**
     * A notification's creation time as "MMM d, HH:mm"; a text that is not a server date is
     * shown as it is.
     */
    public static String getNotificationDate(String dateCreated) {
        SimpleDateFormat server = new SimpleDateFormat(SERVER_FORMAT, Locale.US);
        server.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return new SimpleDateFormat("MMM d, HH:mm", Locale.getDefault()).format(server.parse(dateCreated));
        } catch (ParseException e) {
            return dateCreated;
        }
    }
}
