/*
 * Wraps one private SharedPreferences file with typed getters, which return the given default when
 * a key is absent, and setters that each open and apply their own edit. A key stored as another
 * type makes its getter throw.
 */
package com.ralrobex.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value settings. Each put is visible to the next read at once and written to disk
 * in the background.
 */
public class AppPreferences {

    public static final String FILE_NAME = "app_preferences";
    private final SharedPreferences mPreferences;

    public AppPreferences(Context context) {
        mPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return mPreferences.getLong(key, defValue);
    }

    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply() updates memory at once and writes the file later without returning a result, so
        // a write that fails is not reported here.
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        mPreferences.edit().putLong(key, value).apply();
    }

    public void putString(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }
}
