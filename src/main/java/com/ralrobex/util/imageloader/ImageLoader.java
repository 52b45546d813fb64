package com.ralrobex.util.imageloader;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.ImageView;

import java.util.HashSet;
import java.util.Set;

/**
 * Loads app icons for the screens registered with it. Minimal: the clean issue fills it.
 */
public class ImageLoader {

    private static ImageLoader sInstance;
    private final Set<Activity> screens = new HashSet<>();
    private Context context;

    public static void init(Context context) {
        if (sInstance == null) {
            sInstance = new ImageLoader();
            sInstance.context = context.getApplicationContext();
        }
    }

    public static ImageLoader getInstance() {
        return sInstance;
    }

    public void register(Activity activity) {
        screens.add(activity);
    }

    public void unregister(Activity activity) {
        screens.remove(activity);
    }

    /** Shows the installed app's icon (nothing for a package that is not installed). */
    public void loadIcon(String packageName, ImageView view) {
        try {
            view.setImageDrawable(context.getPackageManager().getApplicationIcon(packageName));
        } catch (PackageManager.NameNotFoundException e) {
            view.setImageDrawable(null);
        }
    }
}
