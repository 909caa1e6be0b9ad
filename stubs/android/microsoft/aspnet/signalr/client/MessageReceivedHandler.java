// Stand-in for the ASP.NET SignalR 2 Java client: receives every message the server pushes.
package microsoft.aspnet.signalr.client;

import com.google.gson.JsonElement;

public interface MessageReceivedHandler {
    void onMessageReceived(JsonElement json);
}
