// A plain stand-in of the club's servers (not the real ones): answers the app's HTTP calls on 127.0.0.1 from an in-memory store.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Listens on 127.0.0.1 at the ports the app's URLs name (7075, and 80 where a URL names none); stubs/hosts maps the
 * app's host names to 127.0.0.1. Each path has one {@link Endpoint}; the endpoints of an area live in one class with a
 * static {@code register(ClubServer)} (see {@link AccountEndpoints}), listed in {@link #start()}. An endpoint returns an
 * object that goes out as JSON, in the shape the app's response class parses.
 */
public class ClubServer {
    public static final int[] PORTS = {7075, 80};

    /** One path: reads the request's fields and the store, answers with what becomes the JSON body. */
    public interface Endpoint {
        Object answer(Request request, ClubStore store);
    }

    private static ClubServer running;

    public final ClubStore store = new ClubStore();
    private final Map<String, Endpoint> endpoints = new HashMap<>();

    /**
     * Starts the server once (later calls return it) and reseeds the store from the data file, so each caller begins
     * from the same club, stores, coaches, courses and accounts. "Once" is per class loader: tests on a second
     * Robolectric SDK level would find the ports taken.
     */
    public static synchronized ClubServer start() throws IOException {
        if (running == null) {
            ClubServer server = new ClubServer();
            AccountEndpoints.register(server);
            MeEndpoints.register(server);
            BodyEndpoints.register(server);
            HomeEndpoints.register(server);
            BraceletEndpoints.register(server);
            ClubEndpoints.register(server);
            for (int port : PORTS) {
                HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
                http.createContext("/", server::handle);
                http.start();
            }
            running = server;
        }
        running.store.reset();
        return running;
    }

    public void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** {"status":0,"msg":"成功"}; endpoints add their fields to it. */
    public static JsonObject ok() {
        return reply(0, "成功");
    }

    /** A refusal: status not 0, with the message the app shows. */
    public static JsonObject fail(int status, String msg) {
        return reply(status, msg);
    }

    private static JsonObject reply(int status, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        return o;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Endpoint endpoint = endpoints.get(exchange.getRequestURI().getPath());
            // a path registered with a trailing "/" answers the paths under it (ids in the path)
            for (String p = exchange.getRequestURI().getPath(); endpoint == null && p.lastIndexOf('/') > 0; ) {
                p = p.substring(0, p.lastIndexOf('/'));
                endpoint = endpoints.get(p + "/");
            }
            int code = endpoint == null ? 404 : 200;
            Object answer;
            if (endpoint == null) {
                answer = fail(404, "no such endpoint: " + exchange.getRequestURI().getPath());
            } else {
                Request request = Request.read(exchange);
                synchronized (store) {
                    answer = endpoint.answer(request, store);
                }
            }
            // bytes go out as they are (a download); anything else as JSON
            byte[] body = answer instanceof byte[] ? (byte[]) answer : new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", answer instanceof byte[] ? "application/octet-stream" : "application/json;charset=UTF-8");
            exchange.sendResponseHeaders(code, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } finally {
            exchange.close();
        }
    }

    /** The fields of one call: query string, url-encoded form and the text parts of a multipart body, by name. */
    public static class Request {
        public final String method;
        /** The path called. */
        public String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        /** Names of the file parts of a multipart body. */
        public final Map<String, Integer> files = new LinkedHashMap<>();

        Request(String method) {
            this.method = method;
        }

        public String get(String name) {
            return params.get(name);
        }

        static Request read(HttpExchange exchange) throws IOException {
            Request r = new Request(exchange.getRequestMethod());
            r.path = exchange.getRequestURI().getPath();
            r.parseForm(exchange.getRequestURI().getRawQuery());
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                r.parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            } else if (body.length > 0) {
                r.parseForm(new String(body, StandardCharsets.UTF_8));
            }
            return r;
        }

        private void parseForm(String form) {
            if (form == null || form.isEmpty()) return;
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.putIfAbsent(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }

        private void parseMultipart(byte[] body, String boundary) {
            // ISO-8859-1 keeps one char per byte, so file bytes pass through untouched.
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split("--" + boundary)) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) continue;
                String head = part.substring(0, split);
                String content = part.substring(split + 4);
                if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
                String name = attribute(head, "name");
                if (name == null) continue;
                if (attribute(head, "filename") != null) {
                    files.put(name, content.length());
                } else {
                    params.putIfAbsent(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }

        private static String attribute(String head, String key) {
            int at = head.indexOf(" " + key + "=\"");
            if (at < 0) at = head.indexOf(";" + key + "=\"");
            if (at < 0) return null;
            int start = at + key.length() + 3;
            return head.substring(start, head.indexOf('"', start));
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }
}
