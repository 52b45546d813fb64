/*
 * Sends debug messages to the Android log.
 */
package com.cs.bd.luckydog.core.util;

import android.util.Log;

/**
 * The lucky-dog module's log.
 */
public final class LogUtil {

    private LogUtil() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
