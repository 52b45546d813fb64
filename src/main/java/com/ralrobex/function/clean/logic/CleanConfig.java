package com.ralrobex.function.clean.logic;

/**
 * The clean list's logic. Minimal: the clean issue fills it.
 */
public class CleanConfig {

    /** Whether the user's first clean is still ahead. */
    public static boolean t() {
        return com.ralrobex.function.clean.core.CleanConfig.isFirstClean();
    }
}
