/*
 * Static width and height filled from the display metrics by init. They stay 0 until init runs,
 * and only init changes them, so rotation does not update them.
 */
package com.ralrobex.util.image;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The screen's size in pixels, the size full-screen images are loaded at.
 */
public final class ImageSizeConfig {

    public static int width;
    public static int height;

    private ImageSizeConfig() {
    }

    public static void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        height = metrics.heightPixels;
    }
}
