// Stand-in for the ASP.NET SignalR 2 Java client: the levels of its log messages.
package microsoft.aspnet.signalr.client;

public enum LogLevel {
    Critical, Information, Verbose
}
