/*
 * A process-wide map from package name to app icon, filled lazily from PackageManager and emptied
 * only by clearCache. Both methods synchronize on the class.
 */
package com.ralrobex.util.imageloader;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.util.HashMap;
import java.util.Map;

/**
 * The app icons loaded for lists, kept until the cache is cleared (pages clear it when they close
 * or memory runs low).
 */
public final class ImageCacheManager {
    private static final Map<String, Drawable> ICONS = new HashMap<String, Drawable>();

    private ImageCacheManager() {
    }

    /** The installed app's icon, or null when the package is not installed. */
    public static synchronized Drawable getIcon(Context context, String packageName) {
        // A package that is not installed is never stored, so each later call looks it up again.
        if (!ICONS.containsKey(packageName)) {
            try {
                ICONS.put(packageName, context.getPackageManager().getApplicationIcon(packageName));
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }
        return ICONS.get(packageName);
    }

    public static synchronized void clearCache() {
        ICONS.clear();
    }
}
