/*
 * Tests the video tab of SecureMainActivity and the daily counters VideoContentManager keeps in
 * AppPreferences. openVideoTab clears the manager singleton, opens the main screen and switches to
 * the video tab. After three seconds of looper time it returns the view of the visible fragment.
 * key_video_resume_time and key_ad_resume_time count resumes per day, and key_open_video_date
 * holds the day as yyyyMMdd, so a different date starts the counts again.
 */
package com.ralrobex.function.video;

import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.view.View;

import com.garvira.R;
import com.garvira.ui.activity.main.SecureMainActivity;
import com.ralrobex.core.AppComponents;
import com.ralrobex.manager.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.Duration;

import static com.garvira.TestUtil.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoContentManagerTest {

    private static View openVideoTab() {
        // One manager per process; it keeps the preferences of the process's first application.
        ReflectionHelpers.setStaticField(VideoContentManager.class, "instance", null);
        SecureMainActivity main = Robolectric.buildActivity(SecureMainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.tab_video);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        View feed = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // If several fragments are visible the last one wins; null is returned when none is.
            if (fragment.isVisible()) {
                feed = fragment.getView();
            }
        }
        return feed;
    }

    /** The video tab of the main screen: the feed, with the app's ad at its third page, and the day's resume counts and date. */
    @Test
    public void theVideoTabShowsTheFeedWithTheAppsAd() {
        View feed = openVideoTab();
        assertNotNull(findText(feed, "Video 0"));
        // Each click moves the feed on one page, so two clicks reach the third page, where the ad
        // shows.
        feed.performClick();
        feed.performClick();
        assertNotNull(findText(feed, "Ad"));

        AppPreferences prefs = AppComponents.getInstance().getPreferences();
        // One visit with two page moves leaves a video count of 2, an ad count of 1 and today's
        // date.
        assertEquals(2, prefs.getInt("key_video_resume_time", 0));
        assertEquals(1, prefs.getInt("key_ad_resume_time", 0));
        assertEquals(new SimpleDateFormat("yyyyMMdd").format(System.currentTimeMillis()), prefs.getString("key_open_video_date", ""));
    }

    /** Counts of an earlier day start again from zero. */
    @Test
    public void aNewDayStartsTheResumeCountsAgain() {
        AppPreferences prefs = AppComponents.getInstance().getPreferences();
        // An old date with a count of 7: opening the tab sees the date differ, starts from zero
        // and counts this visit, giving 1.
        prefs.putString("key_open_video_date", "20000101");
        prefs.putInt("key_video_resume_time", 7);
        openVideoTab();
        assertEquals(1, prefs.getInt("key_video_resume_time", 0));
    }
}
