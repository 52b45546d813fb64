/*
 * Writes debug messages to logcat under a given or default tag while the public enabled switch is
 * on. String.valueOf prints a null message as null.
 */
package com.ralrobex.util.log;

import android.util.Log;

/**
 * Debug log of the app's own code.
 */
public final class DebugLog {

    public static boolean enabled = true;
    private static final String TAG = "DebugLog";

    private DebugLog() {
    }

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        if (enabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
