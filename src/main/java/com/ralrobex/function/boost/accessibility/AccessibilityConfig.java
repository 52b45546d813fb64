package com.ralrobex.function.boost.accessibility;

import android.content.Context;
import android.provider.Settings;

import com.garvira.application.SecureApplication;

/**
 * Whether the app's accessibility service (used to boost) is turned on in the system settings.
 */
public class AccessibilityConfig {

    private static final AccessibilityConfig INSTANCE = new AccessibilityConfig();

    public static AccessibilityConfig getInstance() {
        return INSTANCE;
    }

    public boolean isServiceEnabled() {
        Context context = SecureApplication.getAppContext();
        String services = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        return services != null && services.contains(context.getPackageName() + "/");
    }
}
