/*
 * Adds or clears FLAG_TRANSLUCENT_STATUS on a window. Below KitKat, where that flag does not
 * exist, it does nothing.
 */
package com.ralrobex.util;

import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/**
 * Switches a window's status bar between transparent (the page draws under it) and the plain bar.
 */
public final class StatusBarUtil {

    private StatusBarUtil() {
    }

    public static void setStatusBarMode(Window window, boolean transparent) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        if (transparent) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
