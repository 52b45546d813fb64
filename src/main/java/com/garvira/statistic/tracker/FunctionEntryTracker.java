/*
 * Records the wall-clock millis of the latest clean entry and the latest boost entry, under
 * separate keys, in the preferences from AppComponents. Each call overwrites the previous value,
 * and one eager instance serves all callers.
 */
package com.garvira.statistic.tracker;

import android.content.Context;

import com.ralrobex.core.AppComponents;

/**
 * Keeps when the clean and boost features were last entered.
 */
public class FunctionEntryTracker {

    private static final FunctionEntryTracker INSTANCE = new FunctionEntryTracker();

    public static FunctionEntryTracker getInstance() {
        return INSTANCE;
    }

    public void trackCleanEntry(Context context) {
        AppComponents.getInstance().getPreferences().putLong("key_clean_entry_time", System.currentTimeMillis());
    }

    public void trackBoostEntry(Context context) {
        AppComponents.getInstance().getPreferences().putLong("key_boost_entry_time", System.currentTimeMillis());
    }
}
