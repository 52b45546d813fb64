/*
 * Gives the screen width in pixels, taken from the context's display metrics.
 */
package com.ralrobex.util;

import android.content.Context;

public final class ScreenUtil {

    private ScreenUtil() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
