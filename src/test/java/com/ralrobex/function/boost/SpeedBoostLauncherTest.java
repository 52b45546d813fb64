/*
 * Runs the speed boost from its launcher on a device shadowed by RunningAppsDevice. With user apps
 * running, the launcher opens the boost done page, which ends those apps, shows the memory freed
 * and leads home. With only system apps running, it opens the already-boosted screen. A page
 * closed just as its title appears still has the coin reward granted.
 */
package com.ralrobex.function.boost;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garvira.R;
import com.garvira.TestUtil;
import com.garvira.ui.activity.main.SecureMainActivity;
import com.ralrobex.function.coin.CoinAdStatus;
import com.ralrobex.function.boost.activity.AlreadyBoostDoneActivity;
import com.ralrobex.function.boost.activity.BoostDoneActivity;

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
public class SpeedBoostLauncherTest {

    @Test
    public void speedTileBoostsTheRunningAppsAndLeadsHome() throws Exception {
        // The device state is static, so each test clears it before adding its own processes.
        RunningAppsDevice.clear();
        CoinAdStatus.reset();
        CoinAdStatus.markRewardRequested();
        // 30 * 1024 kB is 30 MB; the system app's 40 MB is not counted, so the freed total below
        // is 30 + 20 = 50.0MB.
        RunningAppsDevice.run("com.example.game", "Game", false, 101, 30 * 1024);
        RunningAppsDevice.run("com.example.chat", "Chat", false, 102, 20 * 1024);
        RunningAppsDevice.run("com.android.phone", "Phone", true, 103, 40 * 1024);
        // A plain activity is enough to start the launcher from.
        Activity tab = Robolectric.setupActivity(Activity.class);

        SpeedBoostLauncher.start(tab);
        Intent intent = shadowOf(tab).getNextStartedActivity();
        assertEquals(BoostDoneActivity.class.getName(), intent.getComponent().getClassName());
        BoostDoneActivity page = Robolectric.buildActivity(BoostDoneActivity.class, intent).setup().get();
        // Waits for the page's animation to start; after that the count shows the two user apps
        // only.
        RunningAppsDevice.startAnimation(page);

        assertEquals("2 apps running", ((TextView) page.findViewById(R.id.boost_done_count)).getText().toString());
        // Five seconds of looper time let the boost end both user apps, in the order they were
        // run, after which the title shows their 50.0MB.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(Arrays.asList("com.example.game", "com.example.chat"), RunningAppsDevice.KILLED);
        assertEquals("50.0MB", ((TextView) page.findViewById(R.id.boost_done_title)).getText().toString());

        assertEquals(View.VISIBLE, page.findViewById(R.id.boost_done_home).getVisibility());
        page.findViewById(R.id.boost_done_home).performClick();
        // The home button opens the main activity, and the page finishes once the looper runs.
        assertEquals(SecureMainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        shadowOf(getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }

    @Test
    public void withOnlySystemAppsRunningTheTileOpensTheAlreadyBoostedScreen() {
        RunningAppsDevice.clear();
        // Only a system app runs, so the launcher has nothing to end and goes straight to the
        // already-boosted screen.
        RunningAppsDevice.run("com.android.phone", "Phone", true, 103, 40 * 1024);
        Activity tab = Robolectric.setupActivity(Activity.class);

        SpeedBoostLauncher.start(tab);
        assertEquals(AlreadyBoostDoneActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
    }

    /** The page's activity closing as "Boost complete" lights up, with coin rewards on: the coins are granted, with no overlay to show them on. */
    @Test
    public void rewardForAClosingPageIsGrantedWithoutItsOverlay() throws Exception {
        RunningAppsDevice.clear();
        CoinAdStatus.reset();
        RunningAppsDevice.run("com.example.game", "Game", false, 101, 30 * 1024);
        Activity tab = Robolectric.setupActivity(Activity.class);
        SpeedBoostLauncher.start(tab);
        // The page is only created and started, not resumed, so it can be finished before it is
        // ever shown.
        ActivityController<BoostDoneActivity> controller = Robolectric.buildActivity(BoostDoneActivity.class,
                shadowOf(tab).getNextStartedActivity()).create().start();
        // Finishes the page at the moment the boost title appears on it.
        TestUtil.whenBoostTitleShows(controller.get(), controller.get()::finish);
        // The test expects an empty list from resumeUntilCoinsGranted once the coins are granted
        // to the closed page.
        assertEquals(Collections.emptyList(), TestUtil.resumeUntilCoinsGranted(controller));
    }
}
