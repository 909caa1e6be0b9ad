// Stand-in for Google Play services' PendingResult: keeps what it is given; no Google service is involved.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A lookup not yet run. await() runs it on the calling thread; setResultCallback() runs it on a
 * background thread and delivers the result on the calling thread's looper (the main one if it has none).
 */
public abstract class PendingResult<R extends Result> {

    /** Does the lookup. An IOException becomes a NETWORK_ERROR result, a bad argument an ERROR one. */
    protected abstract R compute() throws IOException;

    /** The result to give, carrying no data, when the lookup fails with this status. */
    protected abstract R failed(Status status);

    /**
     * Unlike Google's await(), which throws when called on the main thread, this one runs there
     * without a check.
     */
    public R await() {
        try {
            return compute();
        } catch (IOException e) {
            return failed(new Status(CommonStatusCodes.NETWORK_ERROR, e.toString()));
        } catch (IllegalArgumentException e) {
            return failed(new Status(CommonStatusCodes.ERROR, e.toString()));
        }
    }

    public R await(long time, TimeUnit unit) {
        FutureTask<R> task = new FutureTask<>(this::await);
        new Thread(task, "PendingResult").start();
        try {
            return task.get(time, unit);
        } catch (TimeoutException e) {
            task.cancel(true);
            return failed(new Status(CommonStatusCodes.TIMEOUT, "timed out after " + time + " " + unit));
        } catch (InterruptedException e) {
            task.cancel(true);
            return failed(new Status(CommonStatusCodes.INTERRUPTED, e.toString()));
        } catch (ExecutionException e) {
            throw new RuntimeException(e.getCause());
        }
    }

    public void setResultCallback(ResultCallback<? super R> callback) {
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        Handler handler = new Handler(looper);
        new Thread(() -> {
            R result = await();
            handler.post(() -> callback.onResult(result));
        }, "PendingResult").start();
    }
}
