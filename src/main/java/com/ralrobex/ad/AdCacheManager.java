/*
 * One process-wide instance is made by init, and the ready event is posted once it exists. refresh
 * records the time of the latest refresh and a running count of done requests in the app
 * preferences.
 */
package com.ralrobex.ad;

import android.content.Context;

import com.garvira.application.SecureApplication;
import com.ralrobex.ad.data.AdDataManager;
import com.ralrobex.ad.event.AdCacheReadyEvent;
import com.ralrobex.core.AppComponents;
import com.ralrobex.manager.AppPreferences;

/**
 * Owner of the global ad cache, started with the app. It creates the ad data manager, which
 * schedules the cache's refreshes (by alarm, and when the network comes back), tells the parts
 * waiting for it that it is ready (AdCacheReadyEvent) and asks for the global ads. Each refresh
 * records its time and counts one done request, which the refresh interval grows with.
 */
public class AdCacheManager {

    /**
     * This field is volatile, so threads other than the one running init see the assigned
     * instance.
     */
    private static volatile AdCacheManager sInstance;
    private final AdDataManager mDataManager;

    private AdCacheManager(Context context) {
        mDataManager = new AdDataManager(context);
    }

    /** Called once, by the Application. */
    public static void init(Context context) {
        sInstance = new AdCacheManager(context.getApplicationContext());
        // The event is posted after sInstance is set, so its receivers find isAvailable true and
        // getInstance non-null.
        SecureApplication.getGlobalEventBus().post(new AdCacheReadyEvent());
        sInstance.mDataManager.requestGlobalAd();
    }

    public static boolean isAvailable() {
        return sInstance != null;
    }

    /**
     * This is null until init has run.
     */
    public static AdCacheManager getInstance() {
        return sInstance;
    }

    public static boolean canCache() {
        return isAvailable();
    }

    public void refresh() {
        AppPreferences preferences = AppComponents.getInstance().getPreferences();
        preferences.putLong("key_global_ad_update_time", System.currentTimeMillis());
        // The count defaults to 0 when absent, so the first refresh stores 1, and a stored 4
        // becomes 5.
        preferences.putLong("key_done_ad_request_counts", preferences.getLong("key_done_ad_request_counts", 0) + 1);
    }

    public void startGlobalCache() {
        refresh();
    }
}
