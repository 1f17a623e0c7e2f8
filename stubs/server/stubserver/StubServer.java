// Stand-in for the servers that the app talks to and that can't be had (the game API, the scan/OCR
// and blessing API, the app's own HTTP calls, user and account calls, report uploads): the JDK's
// own HTTP server, with its state in memory. Each group of endpoints registers itself in start();
// tests start one shared server on a free port, and the run command starts it too.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StubServer {

    /** One request as the server received it. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> headers = new LinkedHashMap<>();
        public final String body;

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            query = decode(exchange.getRequestURI().getRawQuery());
            exchange.getRequestHeaders().forEach((name, values) -> headers.put(name.toLowerCase(), values.get(0)));
            body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        }

        /** The body as a JSON object; empty when it is none. */
        public JsonObject json() {
            try {
                JsonElement element = JsonParser.parseString(body);
                return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
            } catch (RuntimeException e) {
                return new JsonObject();
            }
        }

        /** A parameter from the query, the JSON body or the form body; null when absent. */
        public String param(String name) {
            if (query.containsKey(name)) return query.get(name);
            JsonObject json = json();
            if (json.has(name) && !json.get(name).isJsonNull()) {
                JsonElement value = json.get(name);
                return value.isJsonPrimitive() ? value.getAsString() : value.toString();
            }
            return body.contains("=") && !body.trim().startsWith("{") ? decode(body).get(name) : null;
        }

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }
    }

    /** Answers a request: a String or byte[] is sent as it is, anything else as JSON. */
    public interface Endpoint {
        Object answer(Request request) throws Exception;
    }

    /** Thrown by an endpoint to answer with an HTTP error status. */
    public static final class Refusal extends RuntimeException {
        final int status;

        public Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private static StubServer shared;
    private static final Gson GSON = new Gson();

    private final HttpServer http;
    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    /** Every request received, in order. */
    public final List<Request> received = new CopyOnWriteArrayList<>();

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
    }

    /** Starts a server on [port] (0: a free one) with every group of endpoints. */
    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port);
        ReportEndpoints.register(server);
        AccountEndpoints.register(server);
        ScanEndpoints.register(server);
        GameEndpoints.register(server);
        TaskEndpoints.register(server);
        server.http.start();
        return server;
    }

    /**
     * The one server of this JVM (of each Robolectric sandbox), started on first use; app.server
     * points the app at it again on each call, as another sandbox may have pointed it elsewhere.
     */
    public static synchronized StubServer shared() {
        if (shared == null) {
            try {
                shared = start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("app.server", shared.url());
        return shared;
    }

    public void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The last request to [path], or null. */
    public Request last(String path) {
        for (int i = received.size() - 1; i >= 0; i--) {
            if (received.get(i).path.equals(path)) return received.get(i);
        }
        return null;
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String answer;
        byte[] raw = null;
        try {
            Request request = new Request(exchange);
            received.add(request);
            Endpoint endpoint = endpoints.get(request.path);
            if (endpoint == null) throw new Refusal(404, "no endpoint " + request.path);
            Object result = endpoint.answer(request);
            if (result instanceof byte[]) raw = (byte[]) result;
            answer = result instanceof String ? (String) result : raw != null ? "" : GSON.toJson(result);
        } catch (Refusal refusal) {
            status = refusal.status;
            answer = refusal.getMessage();
        } catch (Exception e) {
            status = 500;
            answer = String.valueOf(e);
        }
        byte[] bytes = raw != null ? raw : answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> decode(String text) {
        Map<String, String> values = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) return values;
        for (String pair : text.split("&")) {
            int at = pair.indexOf('=');
            String name = at < 0 ? pair : pair.substring(0, at);
            String value = at < 0 ? "" : pair.substring(at + 1);
            values.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return values;
    }
}
