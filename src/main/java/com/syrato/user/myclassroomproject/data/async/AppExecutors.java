package com.syrato.user.myclassroomproject.data.async;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Executors for work that must stay off the main thread.
 */
public class AppExecutors {

    private final Executor backgroundThread = Executors.newSingleThreadExecutor();

    public Executor backgroundThread() {
        return backgroundThread;
    }
}
