// Stand-in for the app's server (lucky-dog API, wallpaper catalogue, A/B config), which can't be had: a small
// HTTP server in this JVM on 127.0.0.1 at the port of the setting server_base_url (res/values/config.xml),
// started by the tests that need it and by the start command. Each area's routes are a handler class here.
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class LocalServer {

    /** The port in server_base_url. */
    public static final int PORT = 18321;

    private static HttpServer server;

    private LocalServer() {
    }

    /** Starts the server once per JVM. When another one of this project already holds the port, it is left to answer. */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            HttpServer httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            httpServer.createContext("/luckydog/", new LuckyDogRoutes());
            httpServer.createContext("/abtest", new AbConfigRoutes());
            httpServer.createContext("/wallpaper/", new WallpaperRoutes());
            httpServer.createContext("/api/ad/union/activate_event/", new ActivationRoutes());
            httpServer.createContext("/web/", new WebPageRoutes());
            httpServer.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread thread = new Thread(r, "local-server");
                thread.setDaemon(true);
                return thread;
            }));
            httpServer.start();
            server = httpServer;
        } catch (BindException e) {
            System.out.println("LocalServer: port " + PORT + " is in use, answered by the server holding it");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The query's parameters (no decoding; the app sends plain numbers and names). */
    static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        return params;
    }

    static void send(HttpExchange exchange, int status, String json) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
