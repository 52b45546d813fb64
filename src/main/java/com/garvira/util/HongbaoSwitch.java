/*
 * Reads a preference flag that defaults to false when absent, so the red packet shows until
 * something stores true under KEY_CLOSED.
 */
package com.garvira.util;

import com.ralrobex.core.AppComponents;

/**
 * The switch of the home page's floating red packet, kept in the app's preferences (open unless
 * turned off).
 */
public final class HongbaoSwitch {

    private static final String KEY_CLOSED = "key_hongbao_closed";

    private HongbaoSwitch() {
    }

    public static boolean isClosed() {
        return AppComponents.getInstance().getPreferences().getBoolean(KEY_CLOSED, false);
    }
}
