package stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in, not the real thing: the plain HTTP base that the stand-in servers in stubs/ share. It
 * listens on 127.0.0.1 and answers the app's JSON envelope {"Code", "message", "data"}. Its main
 * starts the game API and payment stand-ins on one port, the one address that the app's setting
 * sp_server_url gives all its clients:
 * {@code mvn -q test-compile exec:java -Dexec.mainClass=stubs.StubServer -Dexec.args=8080}.
 */
public abstract class StubServer {
    protected final HttpServer server;

    /** Listens on the port (0 for a free one). */
    protected StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.start();
    }

    /** Serves beside the host, on its address. */
    protected StubServer(StubServer host) {
        server = host.server;
    }

    public static void main(String[] args) throws IOException {
        GameApiServer game = new GameApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        new PaymentServer(game);
        System.out.println("Stand-in game API and payment servers at " + game.url() + " (users 101 and 102)");
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The base URL that the app's setting sp_server_url takes. */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    protected static Map<String, String> query(HttpExchange exchange) {
        return decode(exchange.getRequestURI().getRawQuery());
    }

    protected static String body(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Splits a form body or query string into decoded names and values. */
    protected static Map<String, String> decode(String encoded) {
        Map<String, String> values = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return values;
        }
        for (String pair : encoded.split("&")) {
            String[] parts = pair.split("=", 2);
            values.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                    parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
        return values;
    }

    protected static JsonObject ok(String message, JsonElement data) {
        JsonObject reply = envelope("200", message);
        reply.add("data", data);
        return reply;
    }

    protected static JsonObject refuse(String code, String message) {
        return envelope(code, message);
    }

    private static JsonObject envelope(String code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("Code", code);
        reply.addProperty("message", message);
        return reply;
    }

    protected static void send(HttpExchange exchange, String contentType, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    protected static void reply(HttpExchange exchange, JsonObject json) throws IOException {
        send(exchange, "application/json; charset=utf-8", json.toString());
    }
}
