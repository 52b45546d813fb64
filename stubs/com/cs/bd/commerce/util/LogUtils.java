// Stand-in for the maker's commerce library log helper (com.cs.bd.commerce.util.LogUtils): writes
// to android.util.Log.
package com.cs.bd.commerce.util;

import android.text.TextUtils;
import android.util.Log;

public final class LogUtils {

    private static final String DEFAULT_TAG = "LogUtils";

    private LogUtils() {
    }

    public static boolean isShowLog() {
        return true;
    }

    public static void i(String msg) {
        Log.i(DEFAULT_TAG, String.valueOf(msg));
    }

    public static void i(String tag, Object... msgs) {
        Log.i(tag, join(msgs));
    }

    public static void d(String tag, Object... msgs) {
        Log.d(tag, join(msgs));
    }

    public static void w(String tag, Object... msgs) {
        Log.w(tag, join(msgs));
    }

    public static void e(String tag, Object... msgs) {
        Log.e(tag, join(msgs));
    }

    private static String join(Object... msgs) {
        return msgs.length == 1 ? String.valueOf(msgs[0]) : TextUtils.join("", msgs);
    }
}
