/*
 * Matches Build.MANUFACTURER in two ways: isRestrictedRom by lowercase substring, with null
 * treated as empty, and isOppo by exact case-insensitive equality. So OPPO passes both checks,
 * while vivo passes only the first.
 */
package com.garvira.util;

import android.os.Build;

/**
 * The phone maker's system (ROM) quirks.
 */
public final class RomUtil {

    private RomUtil() {
    }

    /** OPPO and vivo systems restrict setting a live wallpaper from an app. */
    public static boolean isRestrictedRom() {
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        return maker.contains("oppo") || maker.contains("vivo");
    }

    public static boolean isOppo() {
        return "oppo".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
