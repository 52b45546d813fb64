/*
 * Opens a private preferences file, separate from the settings, for persistent app data.
 */
package com.garvira.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.garvira.application.SecureApplication;

/**
 * Persistent app data kept apart from the settings (first active time, first version, ...).
 */
public final class DataPreferences {

    private DataPreferences() {
    }

    public static SharedPreferences getPreferences() {
        // The file name is fixed, so every caller shares the same data.
        return SecureApplication.getAppContext().getSharedPreferences("data_preferences", Context.MODE_PRIVATE);
    }
}
