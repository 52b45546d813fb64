/*
 * Fades a view in from transparent over the given duration. A null view is ignored.
 */
package com.ralrobex.util;

import android.view.View;

/**
 * Brings a view into sight by fading it in.
 */
public final class HighlightUtil {

    private static final HighlightUtil INSTANCE = new HighlightUtil();

    private HighlightUtil() {
    }

    public static HighlightUtil getInstance() {
        return INSTANCE;
    }

    public void highlight(View view, int durationMs) {
        if (view == null) {
            return;
        }
        // Alpha drops to 0 before the view is made visible, so it never shows for a frame at its
        // old alpha.
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(durationMs).start();
    }
}
