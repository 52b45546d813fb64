/*
 * Reads the status bar height from the system's own resources, so it needs no context.
 */
package com.ralrobex.floatwindow;

import android.content.res.Resources;

/**
 * Window figures for floating views.
 */
public final class FloatWindowUtils {

    private FloatWindowUtils() {
    }

    /** The system status bar's height in pixels, 0 where the system names none. */
    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the name is not found, hence the fallback.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
