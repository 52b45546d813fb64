// Stand-in for the maker's preferences library (com.cs.bd.preferences.PreferencesManager): a named
// SharedPreferences file; puts are kept until commit.
package com.cs.bd.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesManager {

    private final SharedPreferences mPreferences;
    private SharedPreferences.Editor mEditor;

    public PreferencesManager(Context context, String name, int mode) {
        mPreferences = context.getSharedPreferences(name, mode);
    }

    public int getInt(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public void putInt(String key, int value) {
        editor().putInt(key, value);
    }

    public void putBoolean(String key, boolean value) {
        editor().putBoolean(key, value);
    }

    public void putString(String key, String value) {
        editor().putString(key, value);
    }

    public boolean commit() {
        return commit(true);
    }

    /** Writes the puts: at once when immediately, else in the background. */
    public boolean commit(boolean immediately) {
        SharedPreferences.Editor editor = editor();
        mEditor = null;
        if (immediately) {
            return editor.commit();
        }
        editor.apply();
        return true;
    }

    private SharedPreferences.Editor editor() {
        if (mEditor == null) {
            mEditor = mPreferences.edit();
        }
        return mEditor;
    }
}
