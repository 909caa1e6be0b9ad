package com.syrato.user.myclassroomproject.data.async;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Executors the screens hand work to; mainThread() runs it on the main looper.
 */
public class AppExecutors {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public Executor mainThread() {
        return mainHandler::post;
    }
}
