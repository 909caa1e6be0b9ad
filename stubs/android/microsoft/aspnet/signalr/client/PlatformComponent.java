// Stand-in for the ASP.NET SignalR 2 Java client: what a platform supplies to the connections.
package microsoft.aspnet.signalr.client;

import okhttp3.OkHttpClient;

public interface PlatformComponent {
    OkHttpClient createHttpClient();
}
