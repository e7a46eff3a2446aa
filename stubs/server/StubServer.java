// Stand-in for the theme studio's backend (settings CDN, harvester tracking, ads-push product
// list and image host). It is a local test double serving our own data files; it is not the
// real service and talks to nothing but loopback.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

/**
 * Small HTTP server on 127.0.0.1 answering the GET requests of the app's Retrofit interfaces:
 * <ul>
 *   <li>/settings?t=&lt;themeId&gt;&amp;... -> data/settings-&lt;t&gt;.json (404 unknown id, 400 no/bad t)</li>
 *   <li>/devices/realtime.php?... and /experiments/track.php?... -> recorded, {"status":"ok"}</li>
 *   <li>/api/product-list?device_model=..&amp;theme_id=&lt;id&gt; -> data/adspush-&lt;id&gt;.json (404 unknown)</li>
 *   <li>/img/&lt;name&gt; -> data/img/&lt;name&gt; (404 when missing)</li>
 * </ul>
 * The token {base} in JSON files is replaced with {@link #baseUrl()} when served.
 */
public final class StubServer {

    public static final String DEFAULT_DATA_DIR = "stubs/server/data";
    public static final int DEFAULT_PORT = 8765;

    private static final String JSON = "application/json; charset=utf-8";
    private static final Pattern SAFE_NAME = Pattern.compile("[A-Za-z0-9_-][A-Za-z0-9._-]*");

    private final HttpServer http;
    private final ExecutorService executor;
    private final File dataDir;
    private final String baseUrl;
    private final List<String> recorded = new ArrayList<>();

    private StubServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        this.http = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        this.baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        this.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.createContext("/", this::handle);
        http.setExecutor(executor);
        http.start();
    }

    /** Starts on 127.0.0.1:port (0 = ephemeral) serving files from dataDir. */
    public static StubServer start(int port, File dataDir) {
        try {
            return new StubServer(port, dataDir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Starts with the default data dir stubs/server/data, relative to the working directory. */
    public static StubServer start(int port) {
        return start(port, new File(DEFAULT_DATA_DIR));
    }

    /** e.g. http://127.0.0.1:54321 (no trailing slash). */
    public String baseUrl() {
        return baseUrl;
    }

    /** Snapshot of the recorded tracking/download calls ("path?rawQuery"), in arrival order. */
    public List<String> recorded() {
        synchronized (recorded) {
            return new ArrayList<>(recorded);
        }
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        StubServer server = args.length > 1 ? start(port, new File(args[1])) : start(port);
        System.out.println(server.baseUrl());
        // Executor threads are daemons: keep the JVM alive until killed.
        try {
            Thread.currentThread().join();
        } catch (InterruptedException ignored) {
            server.stop();
        }
    }

    // ---------------------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            if (!"GET".equals(method) && !"HEAD".equals(method)) {
                sendJson(ex, 405, "{\"error\":\"method not allowed\"}");
                return;
            }
            // Split the raw request target ourselves (java.net.URI would read a leading "//x" as an
            // authority) and collapse repeated slashes. Retrofit 1.9 already drops a trailing "/"
            // from its endpoint, so normal clients send single-slash paths anyway.
            String target = ex.getRequestURI().toString();
            int qi = target.indexOf('?');
            String path = (qi < 0 ? target : target.substring(0, qi)).replaceAll("/{2,}", "/");
            String rawQuery = qi < 0 ? null : target.substring(qi + 1);
            Map<String, String> q = parseQuery(rawQuery);

            switch (path) {
                case "/settings":
                    serveThemeJson(ex, q.get("t"), "settings-", "t");
                    return;
                case "/api/product-list":
                    serveThemeJson(ex, q.get("theme_id"), "adspush-", "theme_id");
                    return;
                case "/devices/realtime.php":
                case "/experiments/track.php":
                    synchronized (recorded) {
                        recorded.add(rawQuery == null ? path : path + "?" + rawQuery);
                    }
                    sendJson(ex, 200, "{\"status\":\"ok\"}");
                    return;
                default:
                    if (path.startsWith("/img/")) {
                        serveImage(ex, path.substring("/img/".length()));
                    } else {
                        sendJson(ex, 404, "{\"error\":\"not found\"}");
                    }
            }
        } finally {
            ex.close();
        }
    }

    private void serveThemeJson(HttpExchange ex, String id, String prefix, String param)
            throws IOException {
        int themeId;
        try {
            themeId = Integer.parseInt(id == null ? "" : id.trim());
        } catch (NumberFormatException e) {
            sendJson(ex, 400, "{\"error\":\"missing or invalid " + param + "\"}");
            return;
        }
        File file = new File(dataDir, prefix + themeId + ".json");
        if (!file.isFile()) {
            sendJson(ex, 404, "{\"error\":\"unknown theme id\"}");
            return;
        }
        String body = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        sendJson(ex, 200, body.replace("{base}", baseUrl));
    }

    private void serveImage(HttpExchange ex, String name) throws IOException {
        File file = new File(new File(dataDir, "img"), name);
        if (!SAFE_NAME.matcher(name).matches() || !file.isFile()) {
            sendJson(ex, 404, "{\"error\":\"no such image\"}");
            return;
        }
        String lower = name.toLowerCase();
        String type = lower.endsWith(".png") ? "image/png"
                : lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg"
                : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(file.toPath()));
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> out = new LinkedHashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return out;
        }
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            out.putIfAbsent(URLDecoder.decode(k, StandardCharsets.UTF_8),
                    URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return out;
    }

    private static void sendJson(HttpExchange ex, int status, String body) throws IOException {
        send(ex, status, JSON, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body)
            throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : (body.length == 0 ? -1 : body.length));
        if (!head && body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }
}
