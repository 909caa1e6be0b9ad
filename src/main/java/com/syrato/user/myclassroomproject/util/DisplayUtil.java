/*
 * Scales the screen width by a fraction and truncates: 0.5 of 1080 px gives 540.
 */
package com.syrato.user.myclassroomproject.util;

import android.content.res.Resources;

public class DisplayUtil {

    public static int getPercentOfScreenWidth (float percent) {
        return (int) (Resources.getSystem().getDisplayMetrics().widthPixels*percent);
    }
}
