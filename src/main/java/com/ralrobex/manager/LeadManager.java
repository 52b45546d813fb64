/*
 * Counts how often the lead has been shown, in the app's preferences.
 */
package com.ralrobex.manager;

import com.ralrobex.core.AppComponents;

/**
 * The lead to the accessibility boost: how often it has been shown.
 */
public final class LeadManager {

    private static final String KEY_LEAD_SHOWN = "key_lead_shown_count";

    private LeadManager() {
    }

    public static void onLeadShown() {
        AppPreferences preferences = AppComponents.getInstance().getPreferences();
        // A count never stored reads as 0, so the first call stores 1; each later call adds one to
        // the stored value.
        preferences.putInt(KEY_LEAD_SHOWN, preferences.getInt(KEY_LEAD_SHOWN, 0) + 1);
    }
}
