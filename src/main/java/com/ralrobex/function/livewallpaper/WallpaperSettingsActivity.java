package com.ralrobex.function.livewallpaper;

import android.app.Activity;
import android.content.Intent;

/**
 * Sets the live wallpaper through the system's chooser. Minimal: the live-wallpaper issue fills it.
 */
public class WallpaperSettingsActivity extends Activity {

    public static void start(Activity activity, int from, Object data) {
        activity.startActivity(new Intent(activity, WallpaperSettingsActivity.class));
    }
}
