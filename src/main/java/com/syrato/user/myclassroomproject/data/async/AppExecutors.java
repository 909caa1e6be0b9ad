package com.syrato.user.myclassroomproject.data.async;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Executors the screens hand work to: backgroundThread() keeps work off the main thread,
 * mainThread() runs it on the main looper.
 */
public class AppExecutors {

    /**
     * One thread, so background tasks run one at a time in submission order.
     */
    private final Executor backgroundThread = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public Executor backgroundThread() {
        return backgroundThread;
    }

    public Executor mainThread() {
        // Each command is posted to the main looper's queue; the boolean post returns is dropped.
        return mainHandler::post;
    }
}
