// Working replacement for the auto-permission library (com.autoPermission), which grants the app's
// permissions through the accessibility service on the phone makers' systems it knows.
package com.autoPermission.util;

import android.os.Build;

public final class AutoPermissionUtil {

    private static final String[] SUPPORTED_MAKERS = {"xiaomi", "huawei", "honor", "oppo", "vivo"};

    private AutoPermissionUtil() {
    }

    /** Whether this phone's system is one the library knows how to grant permissions on. */
    public static boolean isSupported() {
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        for (String supported : SUPPORTED_MAKERS) {
            if (maker.contains(supported)) {
                return true;
            }
        }
        return false;
    }
}
