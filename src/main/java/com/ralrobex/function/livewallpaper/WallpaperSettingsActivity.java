/*
 * Works as a one-shot relay. start writes the preferences and launches this activity for result,
 * onCreate at once opens the system chooser, and onActivityResult forwards the outcome and
 * finishes. The preferences are committed before this activity starts, so they are in place before
 * the chooser opens.
 */
package com.ralrobex.function.livewallpaper;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cs.bd.preferences.PreferencesManager;
import com.garvira.R;

/**
 * Sets CleanMemoryWallpaper as the live wallpaper through the system's chooser and hands the
 * chooser's result (request 2020) back to the screen that started it. The wallpaper to draw is
 * stored first in the "wallpaper" preferences: the given image address, or, from the guide (no
 * image), the default background as a drawable with wallPaperOption set. Once set, the running
 * wallpaper is told the chosen address (its first engine is the chooser's preview; later ones
 * start from the default).
 */
public class WallpaperSettingsActivity extends Activity {

    public static void start(Activity activity, int from, Object data) {
        PreferencesManager preferences = new PreferencesManager(activity, "wallpaper", Context.MODE_PRIVATE);
        // With no data, the drawable's resource id is stored as a string in place of an address;
        // wallPaperOption marks that case.
        preferences.putString("wallPaperOnlineUrl", data != null ? String.valueOf(data) : String.valueOf(R.drawable.wallpaper_clean_bg));
        preferences.putBoolean("wallPaperOption", data == null);
        preferences.commit(true);
        Intent intent = new Intent(activity, WallpaperSettingsActivity.class);
        // Only a real address travels as an extra, so onActivityResult broadcasts only for chosen
        // images, never for the guide's default.
        if (data != null) {
            intent.putExtra("wallPaperOnlineUrl", String.valueOf(data));
        }
        activity.startActivityForResult(intent, 2020);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent chooser = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
                .putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(this, CleanMemoryWallpaper.class));
        try {
            startActivityForResult(chooser, 2020);
        } catch (ActivityNotFoundException e) {
            // Devices without the direct live-wallpaper picker fall back to the general chooser,
            // where the user must find this wallpaper themselves.
            startActivityForResult(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER), 2020);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && getIntent().hasExtra("wallPaperOnlineUrl")) {
            // putExtras(getIntent()) copies all of this activity's extras, including
            // wallPaperOnlineUrl, into the broadcast.
            sendBroadcast(new Intent("action.change.wallpaper").putExtras(getIntent()));
        }
        // The chooser's result code is passed through unchanged to the caller's request 2020.
        setResult(resultCode);
        finish();
    }
}
