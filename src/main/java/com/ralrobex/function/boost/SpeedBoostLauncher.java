/*
 * start scans synchronously and opens one of two screens; the selected apps reach
 * BoostDoneActivity through CacheStore. attach and detach track the main screen weakly, and
 * onCleanQuit either starts at once from that screen or sets a flag that the next attach consumes.
 */
package com.ralrobex.function.boost;

import android.app.Activity;
import android.content.Context;

import com.ralrobex.core.CacheStore;
import com.ralrobex.function.boost.activity.AlreadyBoostDoneActivity;
import com.ralrobex.function.boost.activity.BoostDoneActivity;
import com.ralrobex.model.app.RunningApp;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the memory boost: finds the running apps and opens the boost done page for those chosen
 * (or the already-boosted screen when none runs). A clean screen closing asks for a boost, which
 * runs once the main screen is back (attached).
 */
public final class SpeedBoostLauncher {

    private static WeakReference<Activity> sMainScreen = new WeakReference<>(null);
    private static boolean sBoostPending;

    private SpeedBoostLauncher() {
    }

    public static void start(Context context) {
        BoostScanner scanner = new BoostScanner(context);
        // Only the selection is used; the full list of running apps is ignored here.
        scanner.setListener((apps, selectedApps) -> open(context, selectedApps));
        scanner.startScan();
    }

    private static void open(Context context, List<RunningApp> selectedApps) {
        if (selectedApps.isEmpty()) {
            AlreadyBoostDoneActivity.start(context);
            return;
        }
        // Stored before startActivity, so the done page finds the list under this key when it
        // opens.
        CacheStore.put("key_to_boost_running_apps", new ArrayList<>(selectedApps));
        context.startActivity(BoostDoneActivity.createIntent(context));
    }

    public static void attach(Activity activity) {
        sMainScreen = new WeakReference<>(activity);
        if (sBoostPending) {
            // Cleared before start, so a later attach does not boost again; several onCleanQuit
            // calls while the main screen is away still lead to one boost.
            sBoostPending = false;
            start(activity);
        }
    }

    public static void detach() {
        sMainScreen.clear();
    }

    public static void onCleanQuit() {
        Activity mainScreen = sMainScreen.get();
        if (mainScreen != null) {
            start(mainScreen);
        } else {
            sBoostPending = true;
        }
    }
}
