// Stand-in for the ASP.NET SignalR 2 Java client's hub proxy: handlers for the calls the server
// pushes (their argument decoded with Gson into the given class), and invoke to call the server.
package microsoft.aspnet.signalr.client.hubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import microsoft.aspnet.signalr.client.SignalRFuture;

public class HubProxy {

    private interface Subscription {
        void run(JsonArray args);
    }

    private final Gson gson = new Gson();
    private final HubConnection connection;
    private final String hubName;
    private final Map<String, Subscription> subscriptions = new HashMap<>();

    HubProxy(HubConnection connection, String hubName) {
        this.connection = connection;
        this.hubName = hubName;
    }

    public <E1> void on(String eventName, SubscriptionHandler1<E1> handler, Class<E1> parameter1) {
        subscriptions.put(eventName.toLowerCase(), args -> handler.run(gson.fromJson(args.get(0), parameter1)));
    }

    public SignalRFuture<Void> invoke(String method, Object... args) {
        // No "I" invocation id is sent, unlike the SignalR client, so no return value comes back.
        JsonObject call = new JsonObject();
        call.addProperty("H", hubName);
        call.addProperty("M", method);
        call.add("A", gson.toJsonTree(args));
        return connection.send(call);
    }

    void dispatch(String method, JsonArray args) {
        Subscription subscription = subscriptions.get(method.toLowerCase());
        if (subscription != null) subscription.run(args);
    }
}
