package com.ralrobex.function.boost;

import android.app.Activity;

/**
 * The speed boost shown over the main screen. Minimal: the boost issue fills it.
 */
public final class SpeedBoostLauncher {

    private SpeedBoostLauncher() {
    }

    public static void start(Activity activity) {
    }

    public static void startBoosting(Activity activity) {
    }

    public static void attach(Activity activity) {
    }

    public static void detach() {
    }
}
