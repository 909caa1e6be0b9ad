// Stand-in for the ASP.NET SignalR 2 Java client: a handler of a pushed call with one argument.
package microsoft.aspnet.signalr.client.hubs;

public interface SubscriptionHandler1<E1> {
    void run(E1 p1);
}
