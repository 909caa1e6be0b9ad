/*
 * Checks the active network through the application-wide context. It returns true only if there is
 * an active network that is connected, available and connected-or-connecting, and false when no
 * ConnectivityManager is available.
 */
package com.syrato.user.myclassroomproject.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.syrato.user.myclassroomproject.MyApp;

public class NetworkUtil {
    public static boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) MyApp.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()
                    && activeNetworkInfo.isConnected() && activeNetworkInfo.isAvailable();
        } else return false;
    }
}
