/*
 * isServiceEnabled asks the system settings on every call rather than caching; pending is
 * in-memory state on the one instance, and boostFrom and boostType are plain static fields any
 * caller can set.
 */
package com.ralrobex.function.boost.accessibility;

import android.content.Context;
import android.provider.Settings;

import com.garvira.application.SecureApplication;

/**
 * Whether the app's accessibility service (used to boost) is turned on in the system settings,
 * and the accessibility boost a done page asked for: where it came from, its type, and whether it
 * still waits for the user to come back with the service on.
 */
public class AccessibilityConfig {

    public static int boostFrom;
    public static int boostType;
    private static final AccessibilityConfig INSTANCE = new AccessibilityConfig();
    private boolean pending;

    public static AccessibilityConfig getInstance() {
        return INSTANCE;
    }

    public boolean isServiceEnabled() {
        Context context = SecureApplication.getAppContext();
        String services = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        // The setting lists enabled services as package/class names separated by colons, so the
        // package name followed by a slash matches any service of this app; it is null when none
        // is enabled.
        return services != null && services.contains(context.getPackageName() + "/");
    }

    public boolean isPending() {
        return pending;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }
}
