// Stand-in for the ASP.NET SignalR 2 Java client's Android platform: an HTTP client without a read
// timeout, so a server-sent-events stream stays open while the server is quiet.
package microsoft.aspnet.signalr.client.http.android;

import java.util.concurrent.TimeUnit;

import microsoft.aspnet.signalr.client.PlatformComponent;
import okhttp3.OkHttpClient;

public class AndroidPlatformComponent implements PlatformComponent {

    @Override
    public OkHttpClient createHttpClient() {
        return new OkHttpClient.Builder().readTimeout(0, TimeUnit.MILLISECONDS).build();
    }
}
