package com.ralrobex.function.clean.core;

import com.ralrobex.core.AppComponents;

/**
 * The junk clean's state: whether the user's first clean is still ahead.
 */
public class CleanConfig {

    private static final String KEY_FIRST_CLEAN = "key_first_clean";

    public static boolean isFirstClean() {
        return AppComponents.getInstance().getPreferences().getBoolean(KEY_FIRST_CLEAN, true);
    }
}
