/*
 * Stand-in for the shop's back end, which cannot be had: a small HTTP server on 127.0.0.1 (JDK httpserver + Gson)
 * with seed data from seed.json beside it and all state in memory. Each area registers its endpoints in its own
 * class; h5/ holds the pages that H5Config names, and every image is images/placeholder.png. Tests and the start run it in their own JVM.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public final class StubServer {

    /** One endpoint: gets the request, returns the object that is sent as JSON. */
    public interface Route {
        Object handle(Request request) throws Exception;
    }

    public static final class Request {
        public final JsonObject body;
        public final Map<String, String> query;

        Request(JsonObject body, Map<String, String> query) {
            this.body = body;
            this.query = query;
        }

        /** A field of the JSON body, else of the query string; "" when absent. */
        public String get(String key) {
            JsonElement e = body.get(key);
            if (e != null && !e.isJsonNull()) {
                return e.getAsString();
            }
            String q = query.get(key);
            return q == null ? "" : q;
        }
    }

    static final File DIR = new File(System.getProperty("stub.dir", "stubs/server"));
    static StubServer running;
    /** The paths of the requests, in order (the server's log). */
    public static final List<String> requests = new CopyOnWriteArrayList<>();

    final Gson gson = new Gson();
    final JsonObject seed;
    final Map<String, Route> routes = new HashMap<>();
    private final HttpServer http;

    private StubServer() throws IOException {
        seed = JsonParser.parseString(new String(Files.readAllBytes(new File(DIR, "seed.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("stub.port", 0)), 0);
        http.setExecutor(Executors.newFixedThreadPool(4));
        ShopRoutes.register(this);
        CartRoutes.register(this);
        ProductRoutes.register(this);
        CategoryRoutes.register(this);
        HomeRoutes.register(this);
        PayRoutes.register(this);
        CouponRoutes.register(this);
        NewsRoutes.register(this);
        VipRoutes.register(this);
        OrderRoutes.register(this);
        UserRoutes.register(this);
        AddressRoutes.register(this);
        PromotionRoutes.register(this);
        PromotionOrderRoutes.register(this);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts the server once for this class loader and points the app (system property app.server) at it. */
    public static synchronized String start() throws IOException {
        if (running == null) {
            running = new StubServer();
            System.setProperty("app.server", "http://127.0.0.1:" + running.http.getAddress().getPort() + "/");
        }
        return System.getProperty("app.server");
    }

    void route(String path, Route route) {
        routes.put(path, route);
    }

    static Map<String, Object> ok(Object data) {
        Map<String, Object> m = new HashMap<>();
        m.put("code", "0000");
        m.put("msg", "");
        m.put("data", data);
        return m;
    }

    static Map<String, Object> fail(String msg) {
        Map<String, Object> m = new HashMap<>();
        m.put("code", "9999");
        m.put("msg", msg);
        return m;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(path.substring(1));
        byte[] out;
        String type = "application/json; charset=utf-8";
        int status = 200;
        try {
            File file = new File(DIR, path.substring(1));
            Route route = routes.get(path.substring(1));
            if (route != null) {
                JsonElement body = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
                Object result = route.handle(new Request(body.isJsonObject() ? body.getAsJsonObject() : new JsonObject(), query(exchange)));
                out = gson.toJson(result).getBytes(StandardCharsets.UTF_8);
            } else if (path.startsWith("/h5/") && file.isFile()) {
                out = Files.readAllBytes(file.toPath());
                type = "text/html; charset=utf-8";
            } else if (path.startsWith("/images/")) {
                out = Files.readAllBytes(new File(DIR, "images/placeholder.png").toPath());
                type = "image/png";
            } else {
                status = 404;
                out = gson.toJson(fail("not found: " + path)).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            status = 500;
            out = gson.toJson(fail(String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> map = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    map.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                }
            }
        }
        return map;
    }
}
