// Stand-in for the ASP.NET SignalR 2 Java client: the way a connection receives the server's pushes.
package microsoft.aspnet.signalr.client.transport;

import microsoft.aspnet.signalr.client.MessageReceivedHandler;
import microsoft.aspnet.signalr.client.SignalRFuture;

import okhttp3.OkHttpClient;

public interface ClientTransport {

    /** Opens the stream at url and hands each pushed message to the handler; done once connected. */
    SignalRFuture<Void> start(OkHttpClient client, String url, MessageReceivedHandler handler);

    /** Closes the stream. */
    void abort();
}
