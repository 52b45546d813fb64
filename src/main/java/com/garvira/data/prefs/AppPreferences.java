/*
 * Opens the app's settings file, under the name the other AppPreferences class defines, in private
 * mode.
 */
package com.garvira.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.garvira.application.SecureApplication;

/**
 * The app's settings file (the one com.ralrobex.manager.AppPreferences wraps), as SharedPreferences.
 */
public final class AppPreferences {

    private AppPreferences() {
    }

    public static SharedPreferences get() {
        // This needs the application to have been created. Android reuses one SharedPreferences
        // object per file name within the process.
        return SecureApplication.getAppContext().getSharedPreferences(
                com.ralrobex.manager.AppPreferences.FILE_NAME, Context.MODE_PRIVATE);
    }
}
