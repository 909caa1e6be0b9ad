/*
 * Publishes the running Application through a static getter and starts Realm when the process
 * starts.
 */
package com.syrato.user.myclassroomproject;

import android.app.Application;

import io.realm.Realm;

public class MyApp extends Application {

    private static MyApp instance;

    public static MyApp getInstance() {
        // Null until onCreate has run.
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Realm.init(this);
    }
}
