// Stand-in for the ASP.NET SignalR 2 Java client's server-sent-events transport: a GET whose answer
// is a text/event-stream; "data: initialized" says the server holds the connection, and every
// other "data: <json>" line is a pushed message.
package microsoft.aspnet.signalr.client.transport;

import com.google.gson.JsonParser;

import java.io.IOException;

import microsoft.aspnet.signalr.client.LogLevel;
import microsoft.aspnet.signalr.client.Logger;
import microsoft.aspnet.signalr.client.MessageReceivedHandler;
import microsoft.aspnet.signalr.client.SignalRFuture;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSource;

public class ServerSentEventsTransport implements ClientTransport {

    private final Logger logger;
    private Call call;

    public ServerSentEventsTransport(Logger logger) {
        this.logger = logger;
    }

    /**
     * The client's own transport is started with the connection, a connection type and a data
     * callback; this one instead takes HubConnection's OkHttp client and its full connect address.
     */
    @Override
    public SignalRFuture<Void> start(OkHttpClient client, String url, MessageReceivedHandler handler) {
        SignalRFuture<Void> future = new SignalRFuture<>();
        call = client.newCall(new Request.Builder().url(url).header("Accept", "text/event-stream").build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                future.triggerError(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response answer = response) {
                    if (!answer.isSuccessful()) {
                        future.triggerError(new IOException("HTTP " + answer.code() + " " + answer.body().string()));
                        return;
                    }
                    BufferedSource source = answer.body().source();
                    String line;
                    while ((line = source.readUtf8Line()) != null) {
                        if (!line.startsWith("data: ")) continue;
                        String data = line.substring("data: ".length());
                        if (data.equals("initialized")) {
                            future.setResult(null);
                        } else {
                            handler.onMessageReceived(new JsonParser().parse(data));
                        }
                    }
                } catch (IOException e) {
                    logger.log("Stream closed: " + e, LogLevel.Information);
                    future.triggerError(e);
                }
            }
        });
        return future;
    }

    @Override
    public void abort() {
        if (call != null) call.cancel();
    }
}
