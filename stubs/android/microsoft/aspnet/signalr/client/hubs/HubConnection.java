// Stand-in for the ASP.NET SignalR 2 Java client's hub connection, over plain HTTP against the
// server stand-in: start opens the stream at <url>connect, each pushed {"H":hub,"M":method,"A":args}
// goes to that hub's proxy, invoke posts the same shape to <url>send, and stop posts <url>abort.
// Every request carries the connection's token and the query string it was made with.
package microsoft.aspnet.signalr.client.hubs;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import microsoft.aspnet.signalr.client.Logger;
import microsoft.aspnet.signalr.client.MessageReceivedHandler;
import microsoft.aspnet.signalr.client.Platform;
import microsoft.aspnet.signalr.client.SignalRFuture;
import microsoft.aspnet.signalr.client.transport.ClientTransport;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HubConnection {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final String url;
    private final String queryString;
    private final Logger logger;
    /**
     * Made up here, while the SignalR client gets the token from the server's negotiate answer.
     */
    private final String connectionToken = UUID.randomUUID().toString();
    private final OkHttpClient client = Platform.createHttpClient();
    private final Map<String, HubProxy> proxies = new HashMap<>();
    private MessageReceivedHandler onReceived;
    private ClientTransport transport;

    /** With useDefaultUrl the hub lives at <url>/signalr/, otherwise at url itself. */
    public HubConnection(String url, String queryString, boolean useDefaultUrl, Logger logger) {
        String base = url.endsWith("/") ? url : url + "/";
        this.url = useDefaultUrl ? base + "signalr/" : base;
        this.queryString = queryString;
        this.logger = logger;
    }

    public HubProxy createHubProxy(String hubName) {
        HubProxy proxy = new HubProxy(this, hubName);
        proxies.put(hubName.toLowerCase(), proxy);
        return proxy;
    }

    public void received(MessageReceivedHandler handler) {
        onReceived = handler;
    }

    public Logger getLogger() {
        return logger;
    }

    public SignalRFuture<Void> start(ClientTransport clientTransport) {
        transport = clientTransport;
        // No negotiate request comes first, unlike the SignalR client.
        return transport.start(client, address("connect"), json -> {
            if (onReceived != null) onReceived.onMessageReceived(json);
            // Each push is taken as one bare hub call, not the SignalR envelope whose M array
            // holds several.
            JsonObject call = json.getAsJsonObject();
            HubProxy proxy = proxies.get(call.get("H").getAsString().toLowerCase());
            if (proxy != null) proxy.dispatch(call.get("M").getAsString(), call.getAsJsonArray("A"));
        });
    }

    public void stop() {
        if (transport == null) return;
        transport.abort();
        transport = null;
        post("abort", "{}");
    }

    /** Posts one hub call; the future is done when the server has answered. */
    SignalRFuture<Void> send(JsonObject call) {
        return post("send", call.toString());
    }

    private SignalRFuture<Void> post(String action, String body) {
        SignalRFuture<Void> future = new SignalRFuture<>();
        client.newCall(new Request.Builder().url(address(action)).post(RequestBody.create(JSON, body)).build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        future.triggerError(e);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try (Response answer = response) {
                            if (answer.isSuccessful()) {
                                future.setResult(null);
                            } else {
                                future.triggerError(new IOException("HTTP " + answer.code() + " " + answer.body().string()));
                            }
                        }
                    }
                });
        return future;
    }

    private String address(String action) {
        return url + action + "?connectionToken=" + connectionToken + "&" + queryString;
    }
}
