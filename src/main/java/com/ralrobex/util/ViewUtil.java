/*
 * Applies the plain look shared by cover lists: no divider, a hidden vertical scroll bar and no
 * over-scroll effect.
 */
package com.ralrobex.util;

import com.ralrobex.view.list.ListCoverView;

/**
 * Common set-up of views.
 */
public final class ViewUtil {

    private ViewUtil() {
    }

    /** A cover list shows its rows only: no dividers, scroll bars or over-scroll glow. */
    public static void setup(ListCoverView coverView) {
        coverView.setDivider(null);
        coverView.setVerticalScrollBarEnabled(false);
        coverView.setOverScrollMode(ListCoverView.OVER_SCROLL_NEVER);
    }
}
