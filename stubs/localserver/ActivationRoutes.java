// Stand-in for the ad platform's install activation endpoint (part of LocalServer): POST
// /api/ad/union/activate_event/ with the app's JSON; the sign must be SHA1(key + timestamp + nonce) with
// the secure key of the app id (the apps registered here), answered with code "20000", else "40001".
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

public final class ActivationRoutes implements HttpHandler {

    /** Secure keys by app id. */
    private static final Map<Integer, String> KEYS = Collections.singletonMap(1, "local-activation-key");
    private static final List<JSONObject> ACTIVATIONS = Collections.synchronizedList(new ArrayList<>());

    /** The activations accepted so far. */
    public static List<JSONObject> activations() {
        return ACTIVATIONS;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String code = "40001";
        try (InputStream in = exchange.getRequestBody(); Scanner scanner = new Scanner(in, "UTF-8")) {
            JSONObject request = new JSONObject(scanner.useDelimiter("\\A").next());
            String key = KEYS.get(request.getInt("app_id"));
            String origin = key + request.getLong("timestamp") + request.getInt("nonce");
            StringBuilder sign = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA1").digest(origin.getBytes(StandardCharsets.UTF_8))) {
                sign.append(String.format("%02x", b));
            }
            if ("POST".equals(exchange.getRequestMethod()) && key != null && sign.toString().equals(request.getString("sign"))) {
                ACTIVATIONS.add(request);
                code = "20000";
            }
        } catch (Exception e) {
            code = "40001";
        }
        LocalServer.send(exchange, 200, "{\"code\":\"" + code + "\"}");
    }
}
