/*
 * Stand-in for the app's servers (the main API, the news API and its socket.io events), not those
 * servers: one HTTPS server on this machine that answers the requests the app makes, from state held
 * in memory and loaded at start from stubs/backend/seed.json. The app's host names reach it through
 * the JVM hosts file stubs/backend/hosts; its certificate is made by tools/stub-certificate.sh at
 * build time and trusted through the trust store that script writes.
 *
 * Start it alone:  java -cp <test class path> stubserver.BackendStandIn   (README: the start command)
 * Tests start it in-process with BackendStandIn.start().
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BackendStandIn {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    /** A seed date: a day, or a UTC date-time with or without milliseconds. */
    private static final Pattern SEED_DATE = Pattern.compile("\\d{4}-\\d{2}-\\d{2}(T\\d{2}:\\d{2}:\\d{2}(\\.\\d{3})?Z)?");
    /** The seed's keys whose numbers are dates in epoch seconds (billing lines, their periods, upcoming invoices). */
    private static final List<String> EPOCH_SECONDS = Arrays.asList("created", "start", "end");
    private static BackendStandIn running;
    private static long daysMoved;

    final JsonObject state;
    final SocketIo socketIo = new SocketIo(this);
    private final List<Route> routes = new ArrayList<>();
    private HttpsServer server;

    BackendStandIn(JsonObject seed) {
        state = seed;
        new MainApi(this).register();
        new NewsApi(this).register();
    }

    /** Starts the stand-in once for this JVM (tests call it before each test; later calls reuse it). */
    public static synchronized BackendStandIn start() throws Exception {
        if (running == null) {
            BackendStandIn backend = new BackendStandIn(loadSeed());
            backend.listen();
            running = backend;
        }
        return running;
    }

    /** Puts the state back as the seed file has it, so that each test starts from the same data. */
    public static synchronized void reset() throws Exception {
        JsonObject seed = loadSeed();
        synchronized (running.state) {
            for (String key : new ArrayList<>(running.state.keySet())) running.state.remove(key);
            for (Map.Entry<String, JsonElement> entry : seed.entrySet()) running.state.add(entry.getKey(), entry.getValue());
        }
        running.socketIo.closeAll();
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Backend stand-in listening on https://" + address() + ":" + port());
        Thread.currentThread().join();
    }

    static String address() {
        return System.getProperty("stub.address", "127.0.0.1");
    }

    static int port() {
        return Integer.parseInt(System.getProperty("stub.port", "443"));
    }

    static JsonObject loadSeed() throws IOException {
        try (InputStreamReader reader = new InputStreamReader(new FileInputStream(System.getProperty("stub.seed", "stubs/backend/seed.json")), StandardCharsets.UTF_8)) {
            return moveDates(JsonParser.parseReader(reader).getAsJsonObject());
        }
    }

    /**
     * The seed with every date moved by the whole days from the day it was written for (its "seedDay") to today (UTC),
     * each in its own form, so that what lies ahead of the seed's day (events, course dates) lies as far ahead of today.
     */
    static JsonObject moveDates(JsonObject seed) {
        daysMoved = ChronoUnit.DAYS.between(LocalDate.parse(seed.remove("seedDay").getAsString()), LocalDate.now(ZoneOffset.UTC));
        move(seed, "");
        return seed;
    }

    private static JsonElement move(JsonElement element, String key) {
        if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) entry.setValue(move(entry.getValue(), entry.getKey()));
        } else if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) array.set(i, move(array.get(i), key));
        } else if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
            return new JsonPrimitive(seedDate(element.getAsString()));
        } else if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isNumber() && EPOCH_SECONDS.contains(key)) {
            return new JsonPrimitive(element.getAsLong() + daysMoved * 86400);
        }
        return element;
    }

    /** A date as the seed file writes it, moved as the loaded seed has it (tests take seeded dates from here); other text as it is. */
    public static String seedDate(String written) {
        if (!SEED_DATE.matcher(written).matches()) return written;
        return LocalDate.parse(written.substring(0, 10)).plusDays(daysMoved) + written.substring(10);
    }

    private void listen() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        char[] password = System.getProperty("stub.keystore.password", "changeit").toCharArray();
        try (InputStream in = new FileInputStream(System.getProperty("stub.keystore", "target/stub-certs/server.p12"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(address(), port()), 50);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "backend-stand-in");
            thread.setDaemon(true);
            return thread;
        }));
        server.createContext("/", this::handle);
        server.start();
    }

    /** Registers a handler for a method and a path; {name} in the path matches one segment. */
    void route(String method, String path, Handler handler) {
        Matcher names = Pattern.compile("\\{(\\w+)}").matcher(path);
        List<String> params = new ArrayList<>();
        while (names.find()) params.add(names.group(1));
        Pattern pattern = Pattern.compile(path.replaceAll("\\{\\w+}", "([^/]+)"));
        routes.add(new Route(method, pattern, params, handler));
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request request = new Request(exchange);
            if (request.path.startsWith("/socket.io")) {
                reply = socketIo.handle(request);
            } else {
                reply = dispatch(request);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.json(500, error(String.valueOf(e)));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Reply dispatch(Request request) throws Exception {
        for (Route route : routes) {
            if (!route.method.equals(request.method)) continue;
            Matcher matcher = route.pattern.matcher(request.path);
            if (!matcher.matches()) continue;
            for (int i = 0; i < route.params.size(); i++) {
                request.pathParams.put(route.params.get(i), URLDecoder.decode(matcher.group(i + 1), "UTF-8"));
            }
            Object result;
            synchronized (state) {
                result = route.handler.handle(request);
            }
            return result instanceof Reply ? (Reply) result : Reply.json(200, result);
        }
        return Reply.json(404, error("Not found: " + request.method + " " + request.path));
    }

    static JsonObject error(String message) {
        JsonObject body = new JsonObject();
        body.addProperty("success", false);
        body.addProperty("message", message);
        return body;
    }

    interface Handler {
        Object handle(Request request) throws Exception;
    }

    private static class Route {
        final String method;
        final Pattern pattern;
        final List<String> params;
        final Handler handler;

        Route(String method, Pattern pattern, List<String> params, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.params = params;
            this.handler = handler;
        }
    }

    static class Reply {
        final int status;
        final byte[] body;
        final String contentType;

        Reply(int status, byte[] body, String contentType) {
            this.status = status;
            this.body = body;
            this.contentType = contentType;
        }

        static Reply json(int status, Object body) {
            String text = body instanceof String ? (String) body : GSON.toJson(body);
            return new Reply(status, text.getBytes(StandardCharsets.UTF_8), "application/json; charset=UTF-8");
        }

        static Reply text(String body) {
            return new Reply(200, body.getBytes(StandardCharsets.UTF_8), "text/plain; charset=UTF-8");
        }
    }

    /** One request: method, path, query, headers, and the body as text, JSON or multipart parts. */
    static class Request {
        final String method;
        final String path;
        final Map<String, String> query = new LinkedHashMap<>();
        final Map<String, String> pathParams = new LinkedHashMap<>();
        final HttpExchange exchange;
        final byte[] body;

        Request(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getRawPath();
            String rawQuery = exchange.getRequestURI().getRawQuery();
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    if (pair.isEmpty()) continue;
                    int eq = pair.indexOf('=');
                    String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                    query.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
            }
            body = bytes.toByteArray();
        }

        String param(String name) {
            return pathParams.containsKey(name) ? pathParams.get(name) : query.getOrDefault(name, "");
        }

        String header(String name) {
            String value = exchange.getRequestHeaders().getFirst(name);
            return value == null ? "" : value;
        }

        String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        JsonObject json() {
            String text = text().trim();
            if (text.startsWith("{")) return JsonParser.parseString(text).getAsJsonObject();
            JsonObject form = new JsonObject();
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    try {
                        form.addProperty(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    } catch (IOException e) {
                        throw new IllegalArgumentException(e);
                    }
                }
            }
            return form;
        }

        /** The parts of a multipart/form-data body, by field name: text values, and file bytes. */
        Map<String, byte[]> parts() {
            Map<String, byte[]> parts = new LinkedHashMap<>();
            String type = header("Content-Type");
            int at = type.indexOf("boundary=");
            if (at < 0) return parts;
            String boundary = "--" + type.substring(at + 9).replace("\"", "");
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split(Pattern.quote(boundary))) {
                int headerEnd = part.indexOf("\r\n\r\n");
                if (headerEnd < 0) continue;
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part.substring(0, headerEnd));
                if (!name.find()) continue;
                String content = part.substring(headerEnd + 4);
                if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
                parts.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
            }
            return parts;
        }
    }
}
