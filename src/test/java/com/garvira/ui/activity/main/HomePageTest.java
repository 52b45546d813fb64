/*
 * Robolectric tests of the home page of SecureMainActivity, driven through shadowed device
 * services and the app's preferences. Each test builds the activity with setup() and then calls
 * settle(), so off-thread readings and delayed page work have finished before any view is checked.
 * The tests cover the memory, storage and days-of-use texts, the 30 s spacing of the home
 * interstitial, the red-packet overlay with its back handling, and paging of the news list on
 * scroll. Before each test, the ad layer's process-wide holders are emptied so that earlier tests
 * leave no loaded ads behind.
 */
package com.garvira.ui.activity.main;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.widget.NestedScrollView;
import android.text.format.Formatter;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvira.R;
import com.garvira.TestUtil;
import com.ralrobex.core.AppComponents;
import com.ralrobex.function.coin.views.CoinAdContainerView;
import com.ralrobex.manager.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    /**
     * Preference key for the last time the home interstitial showed. Reading it shows whether an
     * ad went up, and writing it moves that time into the past.
     */
    private static final String LAST_AD = "key_last_show_main_page_ad_time";

    /** The ad layer's process-wide holders start empty, as in a new process. */
    @Before
    public void newProcessAdHolders() {
        TestUtil.newProcessAdHolders();
    }

    /** Lets the background readings come back and the page's delayed work run. */
    private static void settle() throws InterruptedException {
        // Each round sleeps 30 ms of real time so off-thread work can post its results back, then
        // idles the main looper 300 ms to run those posts and any due delayed tasks. Ten rounds
        // move the looper 3 s in all.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
    }

    private static int newsRows(SecureMainActivity main) {
        // Counts only the direct children of the news list, and the tests compare this count
        // before and after an action.
        return ((ViewGroup) main.findViewById(R.id.bottom_news_list)).getChildCount();
    }

    /** The home page shows memory and storage use read from the device, and the days of use. */
    @Test
    public void homeShowsDeviceReadingsAndDaysUsed() throws Exception {
        // Block count 1000 with 250 free and 250 available leaves 750 of 1000 used, which is the
        // 75% asserted below.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 250, 250);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 4L << 30 is 4 GiB total and 1L << 30 is 1 GiB available. Only the total is asserted,
        // because the used share can differ.
        memory.totalMem = 4L << 30;
        memory.availMem = 1L << 30;
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);

        // The last reading is kept process-wide; this test's process starts without one.
        new MainViewModel().getRamData().setValue(null);
        SecureMainActivity main = Robolectric.buildActivity(SecureMainActivity.class).setup().get();
        settle();

        // The used share shown may be the lowered one after a boost; the total is the device's.
        assertTrue(((TextView) main.findViewById(R.id.top_memory_text)).getText().toString()
                .endsWith(" of " + Formatter.formatShortFileSize(app, memory.totalMem) + ")"));
        assertTrue(((TextView) main.findViewById(R.id.top_storage_text)).getText().toString().contains("75%"));
        // On a fresh install the day count formatted into the string is 1.
        assertEquals(app.getString(R.string.main_used_time, app.getString(R.string.app_name), 1),
                ((TextView) main.findViewById(R.id.main_used_time)).getText().toString());
    }

    /** The home interstitial shows on entering, then again only once 30 s have passed. */
    @Test
    public void interstitialAtMostEvery30Seconds() throws Exception {
        AppPreferences prefs = AppComponents.getInstance().getPreferences();
        ActivityController<SecureMainActivity> controller = Robolectric.buildActivity(SecureMainActivity.class).setup();
        settle();
        // Entering the page must stamp a nonzero show time, which proves the interstitial showed
        // on entry.
        assertNotEquals(0L, prefs.getLong(LAST_AD, 0L));

        // A stamp 10 s old is inside the 30 s spacing, so the pause/resume below must leave it
        // unchanged.
        long tenSecondsAgo = System.currentTimeMillis() - 10_000;
        prefs.putLong(LAST_AD, tenSecondsAgo);
        controller.pause().resume();
        settle();
        assertEquals(tenSecondsAgo, prefs.getLong(LAST_AD, 0L));

        // 10 s plus 21 s puts the stamp 31 s back, past the 30 s limit, so re-entering shows the
        // ad and writes a newer time.
        prefs.putLong(LAST_AD, tenSecondsAgo - 21_000);
        controller.pause().resume();
        settle();
        assertTrue(prefs.getLong(LAST_AD, 0L) > tenSecondsAgo);
    }

    /** Tapping the day's red packets opens the red-packet overlay over the page; back closes it. */
    @Test
    public void redPacketOpensOverlayAndBackClosesIt() throws Exception {
        SecureMainActivity main = Robolectric.buildActivity(SecureMainActivity.class).setup().get();
        settle();
        main.findViewById(R.id.bottom_hongbao).performClick();
        settle();

        // The overlay is added as a direct child of the window's content view, so the test scans
        // those children for CoinAdContainerView.
        ViewGroup content = main.findViewById(android.R.id.content);
        boolean shown = false;
        for (int i = 0; i < content.getChildCount(); i++) {
            shown |= content.getChildAt(i) instanceof CoinAdContainerView;
        }
        assertTrue(shown);

        // Back must remove the overlay and leave the activity running, not finish it.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        for (int i = 0; i < content.getChildCount(); i++) {
            assertFalse(content.getChildAt(i) instanceof CoinAdContainerView);
        }
    }

    /** Scrolling to the bottom loads the next page of the news feed. */
    @Test
    public void scrollToBottomLoadsMoreNews() throws Exception {
        SecureMainActivity main = Robolectric.buildActivity(SecureMainActivity.class).setup().get();
        settle();
        int rows = newsRows(main);
        assertTrue(rows > 0);

        NestedScrollView scroll = main.findViewById(R.id.nsv_scroll);
        // Scrolling by the full height of the scroll view's only child reaches the bottom, which
        // should append more rows.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        settle();
        assertTrue(newsRows(main) > rows);
    }
}
