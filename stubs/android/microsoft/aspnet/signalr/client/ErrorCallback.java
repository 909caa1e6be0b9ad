// Stand-in for the ASP.NET SignalR 2 Java client: what a future calls when its work fails.
package microsoft.aspnet.signalr.client;

public interface ErrorCallback {
    void onError(Throwable error);
}
