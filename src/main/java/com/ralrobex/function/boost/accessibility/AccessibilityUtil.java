package com.ralrobex.function.boost.accessibility;

import com.ralrobex.core.AppComponents;

/**
 * Whether boosting goes through the accessibility service.
 */
public final class AccessibilityUtil {

    private static final String KEY_ENABLED = "key_accessibility_boost_enabled";

    private AccessibilityUtil() {
    }

    public static void setEnabled(boolean enabled) {
        AppComponents.getInstance().getPreferences().putBoolean(KEY_ENABLED, enabled);
    }
}
