// Stand-in for flow.frame's preferences helper (outside code no registry serves; the code names it
// flow.frame.c.c): a named SharedPreferences file; a() reads, b() writes at once.
package flow.frame.c;

import android.content.Context;
import android.content.SharedPreferences;

public class c {

    private final SharedPreferences preferences;

    public c(Context context, String name, int mode) {
        preferences = context.getSharedPreferences(name, mode);
    }

    public String a(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public long a(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public void b(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void b(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }
}
