// Part of the stand-in for the app's backend server: the HTTP server, its router and the list of
// route files. State lives in Store; each area of the API is one *Routes class registered below.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {

    /** Answers one request; see Call for reading it and answering. */
    public interface Handler {
        void handle(Call call) throws IOException;
    }

    /** Thrown by a handler to answer HTTP 400 {"error":{"description":message}}. */
    public static final class Failure extends RuntimeException {
        public Failure(String message) {
            super(message);
        }
    }

    /** Thrown by Call.user() when the request has no valid bearer token: HTTP 401. */
    public static final class Unauthorized extends RuntimeException {
        public Unauthorized() {
            super("Authorization has been denied for this request.");
        }
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final Handler handler;
        final boolean locked;

        Route(String method, String pattern, Handler handler, boolean locked) {
            this.method = method;
            this.segments = split(pattern);
            this.handler = handler;
            this.locked = locked;
        }

        /** The {name} values of the path, or null when the path does not fit this route. */
        Map<String, String> match(String method, String[] path) {
            if (!this.method.equals(method) || path.length != segments.length) return null;
            Map<String, String> params = new HashMap<>();
            for (int i = 0; i < segments.length; i++) {
                String s = segments[i];
                if (s.startsWith("{") && s.endsWith("}")) {
                    if (path[i].isEmpty()) return null;
                    params.put(s.substring(1, s.length() - 1), Call.decode(path[i]));
                } else if (!s.equalsIgnoreCase(path[i])) {
                    return null;
                }
            }
            return params;
        }
    }

    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Store store = new Store();
    private final List<Route> routes = new ArrayList<>();
    private HttpServer http;
    private ExecutorService threads;

    private StubServer() {
    }

    /** Starts a server on 127.0.0.1:port (0 picks a free port, see port()) with every route file. */
    public static StubServer start(int port) {
        StubServer server = new StubServer();
        // One line per area of the API.
        AccountRoutes.register(server);
        HomeRoutes.register(server);
        DirectionsRoutes.register(server);
        NotificationRoutes.register(server);
        ChatRoutes.register(server);
        ProfileRoutes.register(server);
        UploadRoutes.register(server);
        FriendRoutes.register(server);
        FriendListRoutes.register(server);
        ClassRoutes.register(server);
        CalendarRoutes.register(server);
        LessonRoutes.register(server);
        ProfileFriendRoutes.register(server);
        try {
            server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot listen on port " + port, e);
        }
        server.http.createContext("/", server::dispatch);
        server.threads = Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "stub-server");
            thread.setDaemon(true);
            return thread;
        });
        server.http.setExecutor(server.threads);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
        threads.shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    public Gson gson() {
        return gson;
    }

    /** Adds a route. The pattern is a path like "/api/v1/rating/user/{userId}". */
    public void route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler, true));
    }

    /** Adds a GET route that runs without the store's lock, for answers held open (streams). */
    public void stream(String pattern, Handler handler) {
        routes.add(new Route("GET", pattern, handler, false));
    }

    public void get(String pattern, Handler handler) {
        route("GET", pattern, handler);
    }

    public void post(String pattern, Handler handler) {
        route("POST", pattern, handler);
    }

    public void put(String pattern, Handler handler) {
        route("PUT", pattern, handler);
    }

    public void delete(String pattern, Handler handler) {
        route("DELETE", pattern, handler);
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        try {
            String[] path = split(exchange.getRequestURI().getRawPath());
            String method = exchange.getRequestMethod();
            for (Route route : routes) {
                Map<String, String> params = route.match(method, path);
                if (params == null) continue;
                Call call = new Call(this, exchange, params);
                try {
                    // One request at a time works on the store, and a test reading the store
                    // through its synchronized methods sees whole requests. Streams only wait.
                    synchronized (route.locked ? store : new Object()) {
                        route.handler.handle(call);
                    }
                } catch (Failure e) {
                    call.error(e.getMessage());
                } catch (Unauthorized e) {
                    call.send(401, Call.errorBody(gson, e.getMessage()));
                }
                return;
            }
            new Call(this, exchange, new HashMap<>()).send(404, Call.errorBody(gson, "No route for " + method + " " + exchange.getRequestURI().getPath()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            new Call(this, exchange, new HashMap<>()).send(500, Call.errorBody(gson, String.valueOf(e)));
        } finally {
            exchange.close();
        }
    }

    private static String[] split(String path) {
        String p = path.startsWith("/") ? path.substring(1) : path;
        return p.split("/", -1);
    }

    /** Runs the server on the port given as the first argument until the process is stopped. */
    public static void main(String[] args) throws Exception {
        StubServer server = start(Integer.parseInt(args[0]));
        System.out.println("Stub server listening on http://127.0.0.1:" + server.port() + "/");
        Thread.currentThread().join();
    }
}
