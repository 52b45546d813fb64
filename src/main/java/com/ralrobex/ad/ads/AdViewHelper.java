/*
 * These static helpers move views between parents without ever leaving a child attached to two
 * parents at once.
 */
package com.ralrobex.ad.ads;

import android.view.View;
import android.view.ViewGroup;

/**
 * Puts ad views into the app's containers.
 */
public final class AdViewHelper {

    private AdViewHelper() {
    }

    /** The ad view, taken from any earlier parent, becomes the container's only child, full size. */
    public static void attachAdView(ViewGroup container, View adView) {
        // A view may have only one parent, and addView throws IllegalStateException if the view is
        // still attached elsewhere.
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        container.removeAllViews();
        container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The container's content moves into the wrapper, which fills the container. */
    public static void wrapView(ViewGroup container, ViewGroup wrapper) {
        // Index 0 is taken each time because removing a child shifts the rest down. For example,
        // children A, B, C land in the wrapper as A, B, C, each keeping its layout params.
        while (container.getChildCount() > 0) {
            View child = container.getChildAt(0);
            container.removeViewAt(0);
            wrapper.addView(child);
        }
        container.addView(wrapper, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
