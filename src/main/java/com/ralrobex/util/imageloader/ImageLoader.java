package com.ralrobex.util.imageloader;

import android.app.Activity;
import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * Loads app icons for the screens registered with it. Minimal: the clean issue fills it.
 */
public class ImageLoader {

    private static ImageLoader sInstance;
    private final Set<Activity> screens = new HashSet<>();

    public static void init(Context context) {
        if (sInstance == null) {
            sInstance = new ImageLoader();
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
}
