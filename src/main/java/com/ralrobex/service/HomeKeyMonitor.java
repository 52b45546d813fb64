/*
 * A broadcast receiver that registers itself for ACTION_CLOSE_SYSTEM_DIALOGS as soon as it is
 * constructed. It reads the intent's reason extra and maps it to one HomeKeyListener callback.
 * stop unregisters it once, and the registered flag turns later stop calls into no-ops.
 */
package com.ralrobex.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Listens, from its creation until stop(), for the system closing its dialogs because of the home
 * key, the recent-apps key or a long press of home, and tells its listener.
 */
public class HomeKeyMonitor extends BroadcastReceiver {

    private static final String EXTRA_REASON = "reason";
    private final Context context;
    private final HomeKeyListener listener;
    private boolean registered;

    public HomeKeyMonitor(Context context, HomeKeyListener listener) {
        // Only the application context is kept, so the receiver holds no activity, and the same
        // context is used again to unregister.
        this.context = context.getApplicationContext();
        this.listener = listener;
        this.context.registerReceiver(this, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        registered = true;
    }

    public void stop() {
        if (registered) {
            registered = false;
            context.unregisterReceiver(this);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String reason = intent.getStringExtra(EXTRA_REASON);
        // A missing extra or any other reason is ignored. Calling equals on the literal means a
        // null reason needs no check.
        if ("homekey".equals(reason)) {
            listener.onHomePressed();
        } else if ("recentapps".equals(reason)) {
            listener.onRecentAppsPressed();
        } else if ("assist".equals(reason)) {
            listener.onHomeLongPressed();
        }
    }
}
