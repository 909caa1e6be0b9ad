// Stand-in for the ASP.NET SignalR 2 Java client: the result of a start or an invoke, which get()
// waits for.
package microsoft.aspnet.signalr.client;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;

public class SignalRFuture<V> {

    private final CountDownLatch done = new CountDownLatch(1);
    private V result;
    private Throwable error;

    public void setResult(V value) {
        result = value;
        done.countDown();
    }

    public void triggerError(Throwable throwable) {
        error = throwable;
        done.countDown();
    }

    public V get() throws InterruptedException, ExecutionException {
        done.await();
        if (error != null) throw new ExecutionException(error);
        return result;
    }
}
