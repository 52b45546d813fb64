/*
 * Checks the global ad cache refresh, where each refresh shows up as a bump in a request counter
 * or in a stored update time. Application start in the test process has already made one refresh
 * and set an alarm about 12 h ahead. Broadcasting the alarm action refreshes again, and a
 * connectivity broadcast refreshes a cache whose stored time is older than 12 h.
 */
package com.ralrobex.ad;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.ralrobex.core.AppComponents;
import com.ralrobex.manager.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static android.os.Looper.getMainLooper;
import static com.garvira.TestUtil.scheduledAlarm;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdCacheManagerTest {

    private static final long HOURS_12 = 12 * 60 * 60 * 1000L;
    private static final String ACTION = "com.fox.security.master.action_global_ad_cache_update";

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppPreferences prefs = AppComponents.getInstance().getPreferences();

    @Test
    public void theAppsStartRefreshesTheCacheAndTheAlarmRefreshesItAgain() {
        // A count of 1 before the test does anything means application start made the first
        // request.
        assertEquals(1, prefs.getLong("key_done_ad_request_counts", 0));
        long firstAlarm = scheduledAlarm(ACTION).triggerAtTime;
        // The alarm must fall within one minute of now plus 12 h.
        assertTrue(Math.abs(firstAlarm - System.currentTimeMillis() - HOURS_12) < 60000);

        app.sendBroadcast(new Intent(ACTION));
        shadowOf(getMainLooper()).idle();
        assertEquals(2, prefs.getLong("key_done_ad_request_counts", 0));
        // The alarm set again after the refresh must not be earlier than the first one.
        assertTrue(scheduledAlarm(ACTION).triggerAtTime >= firstAlarm);
    }

    @Test
    public void theNetworkComingBackRefreshesACacheOlderThanTheInterval() {
        // One second past the 12 h interval, so the cache counts as stale.
        long old = System.currentTimeMillis() - HOURS_12 - 1000;
        prefs.putLong("key_global_ad_update_time", old);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(getMainLooper()).idle();
        assertTrue(prefs.getLong("key_global_ad_update_time", old) > old);
    }
}
