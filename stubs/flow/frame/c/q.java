// Stand-in for flow.frame's JSON helper (outside code no registry serves; the code names it
// flow.frame.c.q): parses text into a JSON object (a) or array (b), null when it is not one.
package flow.frame.c;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class q {

    private q() {
    }

    public static JSONObject a(String text) {
        try {
            return text == null ? null : new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }

    public static JSONArray b(String text) {
        try {
            return text == null ? null : new JSONArray(text);
        } catch (JSONException e) {
            return null;
        }
    }
}
