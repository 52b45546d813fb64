/*
 * Tests the power-saving flow with the RunningAppsDevice shadow, which supplies fake running apps
 * and records which ones are killed. PowerSavingMainActivity is created from createIntent, its
 * boost is driven by RunningAppsDevice.startAnimation or TestUtil hooks, and its done screen shows
 * the count, a description and a home button. CoinAdStatus holds coin state shared across tests,
 * so every test resets it. Two tests check what becomes of the done ads and coins when the page is
 * left just as "Boost complete" shows.
 */
package com.ralrobex.function.powersaving.fragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.garvira.R;
import com.garvira.TestUtil;
import com.garvira.ui.activity.main.SecureMainActivity;
import com.ralrobex.function.coin.CoinAdStatus;
import com.ralrobex.function.boost.RunningAppsDevice;
import com.ralrobex.function.powersaving.activity.PowerSavingMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RunningAppsDevice.class)
public class PowerSavingDoneFragmentTest {

    @Test
    public void powerSavingClosesTheBackgroundAppsItIsHandedAndLeadsHome() throws Exception {
        RunningAppsDevice.clear();
        CoinAdStatus.reset();
        CoinAdStatus.markRewardRequested();
        // Two non-system background apps that power saving should close, run in this order.
        RunningAppsDevice.run("com.example.game", "Game", false, 101, 30 * 1024);
        RunningAppsDevice.run("com.example.chat", "Chat", false, 102, 20 * 1024);
        Activity home = Robolectric.setupActivity(Activity.class);

        PowerSavingMainActivity page = Robolectric.buildActivity(PowerSavingMainActivity.class,
                PowerSavingMainActivity.createIntent(home, 0f, 0)).setup().get();
        RunningAppsDevice.startAnimation(page);
        // Five seconds of looper time let the closing animation finish and the done screen appear.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));

        // "2/2" means both fake apps were closed out of the two handed over.
        assertEquals("2/2", ((TextView) page.findViewById(R.id.tv_appcount)).getText().toString());
        // KILLED records kill calls in order, so this also checks that the apps are closed in the
        // order they were run.
        assertEquals(Arrays.asList("com.example.game", "com.example.chat"), RunningAppsDevice.KILLED);
        // The done description is compared with its exact displayed text.
        assertEquals("后台耗电应用已关闭", ((TextView) page.findViewById(R.id.boost_done_desc)).getText().toString());
        page.findViewById(R.id.boost_done_home).performClick();
        assertEquals(SecureMainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // The page only reports finishing after the main looper runs again following the home
        // click.
        shadowOf(getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }

    /** Back as "Boost complete" lights up, with coin rewards on: the page's done ads, due a second later, stay unshown. */
    @Test
    public void leavingAsTheBoostCompletesDropsThePagesDoneAds() throws Exception {
        ActivityController<PowerSavingMainActivity> controller = startedWithOneAppToClose();
        PowerSavingMainActivity page = controller.get();
        // The hook calls onBackPressed the moment the boost title shows; resuming and making the
        // page visible is what runs the boost up to that point.
        TestUtil.whenBoostTitleShows(page, page::onBackPressed);
        controller.resume().visible();
        TestUtil.waitForWork(page::isFinishing);
        // Three more seconds pass the second after which the done ads were due; zero coins shows
        // none of them granted anything.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0, CoinAdStatus.getCoins());
    }

    /** The page's activity closing as "Boost complete" lights up, with coin rewards on: the coins are granted, with no overlay to show them on. */
    @Test
    public void rewardForAClosingPageIsGrantedWithoutItsOverlay() throws Exception {
        ActivityController<PowerSavingMainActivity> controller = startedWithOneAppToClose();
        TestUtil.whenBoostTitleShows(controller.get(), controller.get()::finish);
        // The helper resumes the controller until the coins are granted and returns what it
        // collected; an empty list is expected here.
        assertEquals(Collections.emptyList(), TestUtil.resumeUntilCoinsGranted(controller));
    }

    /** A power-saving page made and started (not yet resumed), with one background app to close and no coins yet. */
    private static ActivityController<PowerSavingMainActivity> startedWithOneAppToClose() {
        RunningAppsDevice.clear();
        CoinAdStatus.reset();
        RunningAppsDevice.run("com.example.game", "Game", false, 101, 30 * 1024);
        Activity home = Robolectric.setupActivity(Activity.class);
        // Only create and start run here, so callers can set their hooks before resume begins the
        // boost.
        return Robolectric.buildActivity(PowerSavingMainActivity.class,
                PowerSavingMainActivity.createIntent(home, 0f, 0)).create().start();
    }
}
