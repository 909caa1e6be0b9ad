/*
 * Gives subclasses private-mode shared preferences by file name, using the application instance so
 * no Context needs to be passed in.
 */
package com.syrato.user.myclassroomproject.util.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.syrato.user.myclassroomproject.MyApp;

class BasePrefManager {

    SharedPreferences getSharedPreferences(@NonNull String prefs) {
        return MyApp.getInstance().getSharedPreferences(prefs, Context.MODE_PRIVATE);
    }
}
