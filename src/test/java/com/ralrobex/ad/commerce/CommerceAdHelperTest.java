/*
 * Checks the commerce ad layer through its static entry points under Robolectric: banner,
 * interstitial and video ads are preloaded and shown in a plain activity, and their close and
 * click events reach the caller's AdLoader listeners. Every test starts with the remote ad switch
 * on. The switch is written into the switch loader's preferences, and then the process-wide loader
 * is dropped so the next one reads it. Teardown drops the loader again so no test inherits
 * another's. Ads finish loading and showing on the main looper, which is why each step is followed
 * by idling it.
 */
package com.ralrobex.ad.commerce;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import adstandin.AdPageActivity;

import com.garvira.TestUtil;
import com.ralrobex.ad.commerce.interstitial.InterstitialAd;
import com.ralrobex.ad.commerce.interstitial.KsRewardVideoOpt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import flow.frame.ad.loader.AdLoader;

import static android.os.Looper.getMainLooper;
import static com.garvira.TestUtil.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The commerce layer's calls as a done screen and the main page make them, with a plain activity
 * and container.
 */
@RunWith(RobolectricTestRunner.class)
public class CommerceAdHelperTest {

    private static FragmentActivity screen() {
        // An empty FrameLayout as content means the only views found later are the ones the ad
        // layer adds.
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        activity.setContentView(new FrameLayout(activity));
        return activity;
    }

    /** The placeholder ad's close mark shown over the activity, or null. */
    private static View closeMark(FragmentActivity activity) {
        // Searches the whole decor view, because interstitials appear over the activity rather
        // than inside a given container.
        return findText(activity.getWindow().getDecorView(), "×");
    }

    /** Drops the process-wide switch loader; the next use makes one over this test's Application. */
    private static void newSwitchLoader() {
        // Clearing the static instance field makes the next loader read the stored switch;
        // otherwise a loader from an earlier test would keep its old value.
        ReflectionHelpers.setStaticField(ConfigAdModule.class, "instance", null);
    }

    /** The remote ad switch as the app holds it from its last A/B answer, read by a new switch loader. */
    private static void holdAdSwitch(int value) {
        // The stored answer is a JSON array whose first entry holds the switch, timestamped now so
        // it reads as a just-received answer; commit writes it synchronously before the loader is
        // dropped.
        RuntimeEnvironment.getApplication().getSharedPreferences("ConfigAdModule", 0).edit()
                .putString("config_bean", "[{\"switch\":" + value + "}]")
                .putLong("last_success_timestamp", System.currentTimeMillis())
                .commit();
        newSwitchLoader();
    }

    @Before
    public void switchOn() {
        holdAdSwitch(1);
    }

    @After
    public void tearDown() {
        newSwitchLoader();
    }

    @Test
    public void doneScreenBannerPoolShowsItsAdInTheContainer() {
        FragmentActivity activity = screen();
        FrameLayout container = new FrameLayout(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(container);

        // Prepare starts a load that completes on the main looper, so showing before idling would
        // find no ad.
        CommerceAdHelper.getViewAdPool().prepare(activity);
        shadowOf(getMainLooper()).idle();

        // Here showAd returns 1 for a shown ad, with the ad's view added as the container's only
        // child.
        assertEquals(1, CommerceAdHelper.getViewAdPool().showAd(activity, container, "2", null));
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void interstitialShowsAndReportsItsCloseToTheCaller() {
        FragmentActivity activity = screen();
        CommerceAdHelper.getAioInterstitialPool().preload(activity);
        shadowOf(getMainLooper()).idle();
        // The plain call returns true when it shows an ad, and its close mark is clicked to clear
        // the overlay before the second show.
        assertTrue(CommerceAdHelper.tryShowInterstitial(activity, "3"));
        shadowOf(getMainLooper()).idle();
        closeMark(activity).performClick();
        shadowOf(getMainLooper()).idle();

        final boolean[] closed = new boolean[1];
        // The for-result variant returns 0 when it shows the ad, unlike showAd's 1, and the
        // listener records only onAdClosed.
        assertEquals(0, CommerceAdHelper.tryShowInterstitialForResult(activity, "3", new AdLoader.AdLoadListener() {
            @Override
            public void onAdClosed(AdLoader loader) {
                closed[0] = true;
            }
        }));
        shadowOf(getMainLooper()).idle();
        closeMark(activity).performClick();
        shadowOf(getMainLooper()).idle();

        // The close must both reach the caller's listener and take the overlay down, so no close
        // mark is left.
        assertTrue(closed[0]);
        assertNull(closeMark(activity));
    }

    @Test
    public void remoteSwitchOffStopsTheMainPageInterstitial() {
        FragmentActivity activity = screen();
        CommerceAdHelper.getMainPageCommonPool().preload(activity);
        shadowOf(getMainLooper()).idle();
        // The pool is ready before the switch goes off, so the refusal below comes from the switch
        // alone, not from a missing ad.
        assertTrue(CommerceAdHelper.getMainPageCommonPool().isReady());

        // Writes 0 and makes a fresh switch loader, leaving the already loaded pool untouched.
        holdAdSwitch(0);

        assertFalse(CommerceAdHelper.tryShowMainPageInterstitial(activity, null));
        shadowOf(getMainLooper()).idle();
        assertNull(closeMark(activity));
    }

    @Test
    public void firstCleanInterstitialLoadsWhenAskedAndShowsOnLoad() {
        FragmentActivity activity = screen();
        // With nothing loaded the call returns false, yet it starts a load whose completion, once
        // the looper idles, shows the ad anyway.
        assertFalse(CommerceAdHelper.tryShowFirstCleanInterstitial(activity, "1"));
        shadowOf(getMainLooper()).idle();
        assertNotNull(closeMark(activity));
    }

    @Test
    public void bannerWithCloseHookShowsInAScreenWithoutRootViewAndReportsItsClick() {
        FragmentActivity activity = screen();
        FrameLayout container = new FrameLayout(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(container);
        BaseCommerceAd banner = ActivityAdSelector.getAd();
        // The banner is refreshed and loaded before the listener goes onto its cached loader, so
        // the listener sits on the loader that is then shown.
        banner.refresh();
        shadowOf(getMainLooper()).idle();
        final boolean[] clicked = new boolean[1];
        banner.getCachedAd().addLoadListener(new AdLoader.AdLoadListener() {
            @Override
            public void onAdClicked(AdLoader loader) {
                clicked[0] = true;
            }
        });

        assertEquals(1, banner.showAd(activity, container, "5", null));
        assertEquals(1, container.getChildCount());
        // There is no idle after this click, so the click listener must be called within
        // performClick itself.
        findText(container, "Open").performClick();
        assertTrue(clicked[0]);
    }

    @Test
    public void kuaishouRewardVideoReportsItsClose() {
        FragmentActivity activity = screen();
        // Built directly rather than through a pool; the listener is set after the load, so only
        // the show and its close are heard.
        InterstitialAd ad = new InterstitialAd("KsReward", activity, CommerceEnv.INSTANCE, 1, KsRewardVideoOpt.instance);
        ad.load();
        shadowOf(getMainLooper()).idle();
        final boolean[] closed = new boolean[1];
        ad.setListener(new AdLoader.AdLoadListener() {
            @Override
            public void onAdClosed(AdLoader loader) {
                closed[0] = true;
            }
        });
        ad.showOnce(activity, activity);
        shadowOf(getMainLooper()).idle();
        // No idle follows the click, so the close must reach the listener synchronously.
        closeMark(activity).performClick();
        assertTrue(closed[0]);
    }

    @Test
    public void rewardVideoShowsAsItsOwnPageAndReportsItsClose() {
        // Starts from a new process's ad holders, so no video cached by an earlier test is shown.
        TestUtil.newProcessAdHolders();
        FragmentActivity activity = screen();
        final boolean[] shownClosed = new boolean[2];
        AdLoader.AdLoadListener listener = new AdLoader.AdLoadListener() {
            @Override
            public void onAdShown(AdLoader loader) {
                shownClosed[0] = true;
            }

            @Override
            public void onAdClosed(AdLoader loader) {
                shownClosed[1] = true;
            }
        };
        // The first call only starts the video load and its result is ignored; the second call,
        // made after the load completes on the looper, is the one that must show.
        CommerceAdManager.showVideo(activity, listener);
        shadowOf(getMainLooper()).idle();
        assertTrue(CommerceAdManager.showVideo(activity, listener));

        // The video opens as its own activity, so the started intent is taken from the application
        // and that page is built from it; onAdShown has fired once the page is set up and the
        // looper idles.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity adPage = Robolectric.buildActivity(AdPageActivity.class, page).setup().get();
        shadowOf(getMainLooper()).idle();
        assertTrue(shownClosed[0]);
        findText(adPage.getWindow().getDecorView(), "×").performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(shownClosed[1]);
        // Clicking the page's close mark both reports the close and finishes the page.
        assertTrue(adPage.isFinishing());
    }
}
