// Stand-in for the lucky-dog server's API (part of LocalServer): the current slot machine, the lottery of one
// prize of a slot machine, and the user's balance, answered from the slot machines and balance held here.
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

final class LuckyDogRoutes implements HttpHandler {

    private static final int PRIZE_CASH = 4;
    private static final int PRIZE_TOKEN = 5;

    /** Slot machines by id: their prizes by id, as {type, value}. */
    private final Map<Integer, Map<Integer, Object[]>> slots = new LinkedHashMap<>();
    private final int currentSlot = 1;
    private final long token = 12800;
    private final String cash = "3.25";
    private final String currency = "$";

    LuckyDogRoutes() {
        Map<Integer, Object[]> first = new LinkedHashMap<>();
        first.put(101, new Object[] {PRIZE_CASH, "0.50"});
        first.put(102, new Object[] {PRIZE_TOKEN, "7777"});
        first.put(103, new Object[] {PRIZE_TOKEN, "1000"});
        first.put(104, new Object[] {PRIZE_TOKEN, "20000"});
        slots.put(1, first);
        Map<Integer, Object[]> second = new LinkedHashMap<>();
        second.put(201, new Object[] {PRIZE_CASH, "1.00"});
        second.put(202, new Object[] {PRIZE_TOKEN, "500"});
        slots.put(2, second);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = LocalServer.query(exchange);
            JSONObject answer = null;
            if (path.equals("/luckydog/slot")) {
                answer = slot(currentSlot, null);
            } else if (path.equals("/luckydog/lottery")) {
                answer = slot(number(query.get("slot")), number(query.get("prize")));
            } else if (path.equals("/luckydog/user")) {
                answer = new JSONObject().put("token", token).put("cash", cash).put("currency", currency);
            }
            if (answer != null) {
                LocalServer.send(exchange, 200, answer.toString());
            } else {
                LocalServer.send(exchange, 404, "{\"error\":\"not found\"}");
            }
        } catch (JSONException e) {
            LocalServer.send(exchange, 500, "{\"error\":\"" + e.getMessage() + "\"}");
        }
    }

    /** The slot machine with all its prizes, or with only the one asked; null when either is unknown. */
    private JSONObject slot(Integer slotId, Integer prizeId) throws JSONException {
        Map<Integer, Object[]> prizes = slots.get(slotId);
        if (prizes == null || (prizeId != null && !prizes.containsKey(prizeId))) {
            return null;
        }
        JSONArray array = new JSONArray();
        for (Map.Entry<Integer, Object[]> prize : prizes.entrySet()) {
            if (prizeId == null || prizeId.equals(prize.getKey())) {
                array.put(new JSONObject().put("key", key(prize.getKey()))
                        .put("type", prize.getValue()[0]).put("value", prize.getValue()[1]));
            }
        }
        return new JSONObject().put("key", key(slotId)).put("prizes", array);
    }

    private static JSONObject key(int id) throws JSONException {
        return new JSONObject().put("id", id);
    }

    private static Integer number(String text) {
        try {
            return Integer.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
