/*
 * Shows toasts through one shared static Toast, cancelling the previous one first so rapid calls
 * replace each other instead of queuing. Each Toast is built with the application context, not the
 * caller's.
 */
package com.garvira.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    /**
     * Volatile so a toast created on one thread is seen, and can be cancelled, by the next caller.
     */
    private static volatile Toast toast;

    /**
     * 显示toast
     */
    public static void showToast(final Context context, final String tip) {
        showToastWithDuration(context, tip, Toast.LENGTH_SHORT);
    }

    /**
     * 显示toast
     */
    public static void showToastWithDuration(final Context context, final String tip,
                                             final int duration) {
        showToastNow(context, tip, duration);
    }

    private static void showToastNow(Context context, String tip, int duration) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context.getApplicationContext(), tip, duration);
        toast.show();
    }
}
