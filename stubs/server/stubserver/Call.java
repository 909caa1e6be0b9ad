// Part of the stand-in for the app's backend server: one request as a handler sees it (path
// parameters, query, form and JSON body, the signed-in user) and the ways to answer it.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class Call {

    private final StubServer server;
    private final HttpExchange exchange;
    private final Map<String, String> params;
    private Map<String, String> query;
    private byte[] body;

    Call(StubServer server, HttpExchange exchange, Map<String, String> params) {
        this.server = server;
        this.exchange = exchange;
        this.params = params;
    }

    public Store store() {
        return server.store();
    }

    public Gson gson() {
        return server.gson;
    }

    public String method() {
        return exchange.getRequestMethod();
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** A {name} segment of the route's pattern. */
    public String param(String name) {
        return params.get(name);
    }

    /** A query string value, or null when absent. */
    public String query(String name) {
        if (query == null) query = parsePairs(exchange.getRequestURI().getRawQuery());
        return query.get(name);
    }

    /** A query value read as an int, or the fallback when absent or not a number. */
    public int queryInt(String name, int fallback) {
        try {
            return Integer.parseInt(query(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The request body as text. */
    public String bodyText() throws IOException {
        return new String(bodyBytes(), StandardCharsets.UTF_8);
    }

    /** The request body as it came. */
    public byte[] bodyBytes() throws IOException {
        if (body == null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
            }
            body = out.toByteArray();
        }
        return body;
    }

    /** The body of an application/x-www-form-urlencoded request. */
    public Map<String, String> form() throws IOException {
        return parsePairs(bodyText());
    }

    /** The JSON body read into the given type; a missing body fails with a message. */
    public <T> T body(Class<T> type) throws IOException {
        T value = server.gson.fromJson(bodyText(), type);
        if (value == null) throw new StubServer.Failure("The request body is empty.");
        return value;
    }

    /** The user whose access token is in "Authorization: Bearer <token>"; HTTP 401 otherwise. */
    public User user() {
        String auth = header("Authorization");
        if (auth != null && auth.startsWith("Bearer ")) {
            User user = store().userByAccessToken(auth.substring("Bearer ".length()).trim());
            if (user != null) return user;
        }
        throw new StubServer.Unauthorized();
    }

    /** Answers 200 with the value as JSON. */
    public void json(Object value) throws IOException {
        send(200, server.gson.toJson(value));
    }

    /** Answers 200 with an empty body. */
    public void ok() throws IOException {
        send(200, null);
    }

    /** Answers 400 {"error":{"description":message}}, the form ErrorUtil reads first. */
    public void error(String message) throws IOException {
        send(400, errorBody(server.gson, message));
    }

    /** Answers 400 {"error":code,"error_description":message}, the form of the token endpoint. */
    public void tokenError(String code, String message) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("error", code);
        o.addProperty("error_description", message);
        send(400, server.gson.toJson(o));
    }

    /** Answers 200 with the bytes of a file of the given content type. */
    public void file(String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Answers with the status and a JSON text (or nothing when json is null). */
    public void send(int status, String json) throws IOException {
        byte[] bytes = json == null ? new byte[0] : json.getBytes(StandardCharsets.UTF_8);
        if (json != null) exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    /** Answers 200 text/event-stream of open length; the events are written to the stream returned. */
    public OutputStream eventStream() throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "text/event-stream");
        exchange.sendResponseHeaders(200, 0);
        return exchange.getResponseBody();
    }

    static String errorBody(Gson gson, String message) {
        JsonObject description = new JsonObject();
        description.addProperty("description", message);
        JsonObject o = new JsonObject();
        o.add("error", description);
        return gson.toJson(o);
    }

    static Map<String, String> parsePairs(String text) {
        Map<String, String> pairs = new HashMap<>();
        if (text == null || text.isEmpty()) return pairs;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            pairs.put(key, value);
        }
        return pairs;
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
