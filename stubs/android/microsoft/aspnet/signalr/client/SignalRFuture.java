// Stand-in for the ASP.NET SignalR 2 Java client: the result of a start or an invoke, which get()
// waits for and onError hears of when it fails.
package microsoft.aspnet.signalr.client;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;

public class SignalRFuture<V> {

    private final CountDownLatch done = new CountDownLatch(1);
    private V result;
    private Throwable error;
    private ErrorCallback onError;

    public void setResult(V value) {
        result = value;
        done.countDown();
    }

    public void triggerError(Throwable throwable) {
        ErrorCallback callback;
        synchronized (this) {
            error = throwable;
            callback = onError;
        }
        done.countDown();
        if (callback != null) callback.onError(throwable);
    }

    /** Calls back on the thread that fails the future, or at once when it has already failed. */
    public SignalRFuture<V> onError(ErrorCallback callback) {
        Throwable failed;
        synchronized (this) {
            onError = callback;
            failed = error;
        }
        if (failed != null) callback.onError(failed);
        return this;
    }

    public V get() throws InterruptedException, ExecutionException {
        done.await();
        if (error != null) throw new ExecutionException(error);
        return result;
    }
}
