/*
 * A lazily created singleton that keeps the application context. Each call sets an installed app's
 * icon on an ImageView straight from PackageManager, without using ImageCacheManager. getInstance
 * returns null until init has run.
 */
package com.ralrobex.util.imageloader;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.ImageView;

/**
 * Loads app icons for the screens registered with it.
 */
public class ImageLoader {

    private static ImageLoader sInstance;
    private Context context;

    public static void init(Context context) {
        if (sInstance == null) {
            sInstance = new ImageLoader();
            // Only the application context is kept, so the singleton holds no activity.
            sInstance.context = context.getApplicationContext();
        }
    }

    public static ImageLoader getInstance() {
        return sInstance;
    }

    /** A screen showing icons; the icons are loaded the same for all, so nothing is kept of it. */
    public void register(Activity activity) {
    }

    public void unregister(Activity activity) {
    }

    /** Shows the installed app's icon (nothing for a package that is not installed). */
    public void loadIcon(String packageName, ImageView view) {
        try {
            view.setImageDrawable(context.getPackageManager().getApplicationIcon(packageName));
        } catch (PackageManager.NameNotFoundException e) {
            // Clearing the view means a reused row does not keep the previous app's icon.
            view.setImageDrawable(null);
        }
    }
}
