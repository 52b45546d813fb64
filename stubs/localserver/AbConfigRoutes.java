// Stand-in for the A/B config server (part of LocalServer): GET /abtest?type=N answers {"configs":[...]}, the
// configs held here for that A/B type (856 ad switch, 952 keyword trigger, 1 home page), none for other types.
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AbConfigRoutes implements HttpHandler {

    private static final Map<String, String> CONFIGS = new ConcurrentHashMap<>();

    static {
        CONFIGS.put("856", "[{\"switch\":1}]");
        CONFIGS.put("952", "[{\"cfg_tb_id\":1,\"cfg_id\":1,\"ad_keyword\":\"\",\"true_module_id_1\":0}]");
        CONFIGS.put("1", "[{\"plan\":1}]");
    }

    /** Replaces the configs held for an A/B type (a JSON array). */
    public static void setConfigs(int abType, String configs) {
        CONFIGS.put(String.valueOf(abType), configs);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String configs = CONFIGS.get(LocalServer.query(exchange).get("type"));
        LocalServer.send(exchange, 200, "{\"configs\":" + (configs != null ? configs : "[]") + "}");
    }
}
