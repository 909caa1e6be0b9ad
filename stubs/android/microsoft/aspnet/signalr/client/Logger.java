// Stand-in for the ASP.NET SignalR 2 Java client: the log sink a connection is given.
package microsoft.aspnet.signalr.client;

public interface Logger {
    void log(String message, LogLevel level);
}
