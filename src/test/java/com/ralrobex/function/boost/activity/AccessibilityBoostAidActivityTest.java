package com.ralrobex.function.boost.activity;

import android.content.Intent;
import android.provider.Settings;

import com.garvira.R;
import com.garvira.TestUtil;
import com.garvira.ui.activity.main.SecureMainActivity;
import com.ralrobex.function.boost.BoostManager;
import com.ralrobex.function.boost.RunningAppsDevice;
import com.ralrobex.function.coin.CoinAdStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RunningAppsDevice.class)
public class AccessibilityBoostAidActivityTest {

    /**
     * A new process (no ad holders, no boost a moment ago) on a phone whose system the service
     * supports. Apps the boost could not stop: the done page leads to the accessibility service;
     * back with it on, the aid screen covers the boost through the service and hands over to the
     * done page.
     */
    @Test
    public void backWithTheServiceOnTheAidScreenBoostsTheAppsLeft() throws Exception {
        TestUtil.newProcessAdHolders();
        ReflectionHelpers.setField(BoostManager.getInstance(), "doneTime", -1L);
        ShadowBuild.setManufacturer("Xiaomi");
        RunningAppsDevice.clear();
        CoinAdStatus.reset();
        CoinAdStatus.markRewardRequested();
        RunningAppsDevice.run("com.example.game", "Game", false, 101, 30 * 1024);
        SecureMainActivity main = Robolectric.buildActivity(SecureMainActivity.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        while (shadowOf(main).getNextStartedActivity() != null) {
            // screens started before the tap
        }

        main.findViewById(R.id.bottom_boost).performClick();
        Intent boost = shadowOf(main).getNextStartedActivity();
        ActivityController<BoostDoneActivity> donePage = Robolectric.buildActivity(BoostDoneActivity.class, boost).setup();
        RunningAppsDevice.startAnimation(donePage.get());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));

        Settings.Secure.putString(main.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                "com.garvira/com.ralrobex.function.boost.accessibility.BoostAccessibilityService");
        donePage.pause().resume();
        shadowOf(getMainLooper()).idle();
        Intent aid = shadowOf(donePage.get()).getNextStartedActivity();
        assertEquals(AccessibilityBoostAidActivity.class.getName(), aid.getComponent().getClassName());

        AccessibilityBoostAidActivity aidPage = Robolectric.buildActivity(AccessibilityBoostAidActivity.class, aid).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(BoostDoneActivity.class.getName(), shadowOf(aidPage).getNextStartedActivity().getComponent().getClassName());
        assertTrue(aidPage.isFinishing());
    }
}
