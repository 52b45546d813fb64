// Stand-in for the app's web pages (part of LocalServer): GET /web/<name>.html answers the page held here
// (the user agreement and the privacy policy the app opens in InnerWebActivity), 404 for others.
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

final class WebPageRoutes implements HttpHandler {

    /** Pages by path: title, then text. */
    private static final Map<String, String[]> PAGES = new HashMap<>();

    static {
        PAGES.put("/web/user_agreement.html", new String[] {"User Agreement",
                "By using this app you agree to use it for cleaning and speeding up your own phone only."});
        PAGES.put("/web/privacy_policy.html", new String[] {"Privacy Policy",
                "The app reads storage, memory and CPU figures on this phone to clean it. They stay on the phone."});
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String[] page = PAGES.get(exchange.getRequestURI().getPath());
        byte[] body = (page == null ? "<html><body>Not found</body></html>"
                : "<html><head><meta charset=\"utf-8\"><title>" + page[0] + "</title></head><body><h1>" + page[0]
                + "</h1><p>" + page[1] + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
        LocalServer.send(exchange, page == null ? 404 : 200, "text/html; charset=utf-8", body);
    }
}
