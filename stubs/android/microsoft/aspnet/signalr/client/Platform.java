// Stand-in for the ASP.NET SignalR 2 Java client (microsoft.aspnet.signalr.client), which no
// registry serves: keeps the platform component that makes the HTTP client of the connections.
package microsoft.aspnet.signalr.client;

import okhttp3.OkHttpClient;

public class Platform {

    private static PlatformComponent component;

    public static void loadPlatformComponent(PlatformComponent platformComponent) {
        component = platformComponent;
    }

    /** The HTTP client of the loaded platform component. */
    public static OkHttpClient createHttpClient() {
        return component.createHttpClient();
    }
}
