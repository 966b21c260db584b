/*
 * Stand-in for the app's backend, which can't be had here, and for the outside hosts the app calls
 * (the IP lookup, Facebook's Graph API, Twitter's REST API): a small HTTP server on the JDK's
 * com.sun.net.httpserver and Gson, keeping everything in memory, seeded from stubs/server/seed.json.
 * The app reaches it through the setting `myunitbuzz.server` (the Retrofit Singleton sends every
 * request there, keeping path and query). Tests start it in-process; `main` runs it by itself.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class StubServer {

    /** Answers one request: a String or byte[] goes out as it is, anything else as JSON. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** Thrown by a handler to answer with another status than 200. */
    public static class Refused extends RuntimeException {
        final int code;

        public Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static final Gson GSON = new Gson();

    /** Everything the server knows; each part of it is a JSON array or object named in seed.json. */
    public final JsonObject store;
    /** Access tokens issued by sign-in, with the contact each belongs to. */
    public final Map<String, JsonObject> tokens = new HashMap<>();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Set<String> open = new HashSet<>();
    private final HttpServer http;

    public StubServer(int port) throws IOException {
        store = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        Accounts.register(this);
        Social.register(this);
        Team.register(this);
        Uploads.register(this);
        Calendar.register(this);
        ChatPush.register(this);
        Registration.register(this);
        Recognition.register(this);
        GroupMessages.register(this);
        Chat.register(this);
        Libraries.register(this);
        for (String path : store.getAsJsonObject("files").keySet()) {
            serveFile(path);
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in server at " + server.url());
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * Adds an endpoint. The key is the method and the path from `MyUnitBuzz` or `MyUnitBuzzCalendar`
     * on ("POST MyUnitBuzz/SignIn"), or the whole path for the outside hosts, where `*` stands for
     * the first segment ("GET /* /feed" without the space). An endpoint that isn't open needs the
     * access token that sign-in issued, in the AccessToken header.
     */
    public void route(String key, boolean isOpen, Handler handler) {
        routes.put(key, handler);
        if (isOpen) {
            open.add(key);
        }
    }

    public JsonArray list(String name) {
        return store.getAsJsonArray(name);
    }

    /** The first element of a stored list whose field equals the value (as text), or null. */
    public JsonObject find(String list, String field, String value) {
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equalsIgnoreCase(String.valueOf(value))) {
                return o;
            }
        }
        return null;
    }

    /** The next id of a stored list: one more than the highest value of the field. */
    public String nextId(String list, String field) {
        long max = 0;
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field)) {
                max = Math.max(max, o.get(field).getAsLong());
            }
        }
        return String.valueOf(max + 1);
    }

    /**
     * Keeps a file (store key "files": URL path -> the bytes as Base64) and serves it back as its
     * bytes, to anyone (media URLs carry no token), on the path of the URL the app is handed for it.
     */
    public void keepFile(String url, byte[] bytes) {
        String path = url.replaceFirst("^[a-z]+://[^/]+", "");
        store.getAsJsonObject("files").addProperty(path, Base64.getEncoder().encodeToString(bytes));
        serveFile(path);
    }

    /** Answers a kept file on its path as a request carries it (a space as %20). */
    private void serveFile(String path) {
        try {
            // A text answer goes out as UTF-8, so a file goes out byte for byte only as a byte[].
            route("GET " + new URI(null, null, path, null).getRawPath(), true,
                    request -> Base64.getDecoder().decode(store.getAsJsonObject("files").get(path).getAsString()));
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException(path, e);
        }
    }

    public String issueToken(JsonObject contact) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, contact);
        return token;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange);
        String path = request.path;
        int api = path.indexOf("/MyUnitBuzz");
        String key = exchange.getRequestMethod() + " " + (api >= 0 ? path.substring(api + 1) : path);
        Handler handler = routes.get(key);
        if (handler == null && api < 0) {
            key = exchange.getRequestMethod() + " " + path.replaceFirst("^/[^/]+", "/*");
            handler = routes.get(key);
        }
        int code = 200;
        String body;
        byte[] raw = null;
        try {
            if (handler == null) {
                throw new Refused(404, "no such endpoint: " + request.path);
            }
            if (!open.contains(key)) {
                request.contact = tokens.get(request.header("AccessToken"));
                if (request.contact == null) {
                    throw new Refused(401, "access token refused");
                }
            }
            Object answer = handler.handle(request);
            raw = answer instanceof byte[] ? (byte[]) answer : null;
            body = answer == null || raw != null ? "" : answer instanceof String ? (String) answer : GSON.toJson(answer);
        } catch (Refused refused) {
            code = refused.code;
            body = refused.getMessage();
        } catch (Exception e) {
            code = 500;
            body = String.valueOf(e);
        }
        byte[] bytes = raw != null ? raw : body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type",
                body.startsWith("{") || body.startsWith("[") ? "application/json" : "text/plain");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** One request: its path, query, headers and body, and the signed-in contact when it needs one. */
    public static class Request {
        public final String path;
        public final Map<String, String> query = new HashMap<>();
        public final String body;
        public final String remoteAddress;
        /** The contact whose access token came with the request (null on open endpoints). */
        public JsonObject contact;
        private final HttpExchange exchange;

        Request(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            path = exchange.getRequestURI().getRawPath();
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    query.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
            body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            remoteAddress = exchange.getRemoteAddress().getAddress().getHostAddress();
        }

        private static String decode(String s) throws UnsupportedEncodingException {
            return URLDecoder.decode(s, "UTF-8");
        }

        public String q(String name) {
            return query.get(name);
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        public JsonObject json() {
            return JsonParser.parseString(body).getAsJsonObject();
        }

        public JsonElement jsonElement() {
            return JsonParser.parseString(body);
        }
    }

    /** The text of a field, or "" when it is missing or null. */
    public static String text(JsonObject o, String field) {
        return o != null && o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }
}
