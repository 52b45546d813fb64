/*
 * Follows one long path through the boost and its accessibility aid on a device shadowed by
 * RunningAppsDevice. The boost ends one of two apps, and the done page then leads through the
 * overlay permission to the accessibility settings. Once the service is on and connected, the page
 * hands over to the aid screen. The aid screen opens the surviving app's details page, and the
 * service, fed two windows, clicks Force stop and then the confirm button. A new done page then
 * counts the app that was stopped. Singletons and static lists are reset first, because the
 * process keeps them between tests.
 */
package com.ralrobex.function.boost.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import com.garvira.R;
import com.garvira.TestUtil;
import com.garvira.statistic.UsageStatisticTest;
import com.garvira.ui.activity.main.SecureMainActivity;
import com.ralrobex.function.boost.BoostManager;
import com.ralrobex.function.boost.RunningAppsDevice;
import com.ralrobex.function.boost.accessibility.AccessibilityGuideDialog;
import com.ralrobex.function.boost.accessibility.BoostAccessibilityService;
import com.ralrobex.function.coin.CoinAdStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RunningAppsDevice.class)
public class AccessibilityBoostAidActivityTest {

    /**
     * A new process (no ad holders, no boost a moment ago) on a phone whose system the service
     * supports; of two apps the boost asks to end, one keeps running. The done page counts the one
     * that stopped and leads to the accessibility service (overlay allowed, service turned on);
     * back, the boost screen gives way to the aid screen, under which the service force-stops the
     * app on its details page, and the new done page counts it.
     */
    @Test
    public void backWithTheServiceOnTheServiceForceStopsTheAppLeft() throws Exception {
        TestUtil.newProcessAdHolders();
        ReflectionHelpers.setField(BoostManager.getInstance(), "doneTime", -1L);
        // The guide dialog's floating window is held statically, so it is dropped to leave none
        // from an earlier test.
        ReflectionHelpers.setStaticField(AccessibilityGuideDialog.class, "sFloatWindow", null);
        ShadowBuild.setManufacturer("Xiaomi");
        RunningAppsDevice.clear();
        CoinAdStatus.reset();
        CoinAdStatus.markRewardRequested();
        RunningAppsDevice.run("com.example.game", "Game", false, 101, 30 * 1024);
        RunningAppsDevice.run("com.example.chat", "Chat", false, 102, 20 * 1024);
        // The game outlives its kill request, so the first boost frees only the chat's 20 MB and
        // leaves the game for the service.
        RunningAppsDevice.SURVIVORS.add("com.example.game");
        SecureMainActivity main = Robolectric.buildActivity(SecureMainActivity.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Drains the intents the main screen started while setting up, so the next one read comes
        // from the boost tap.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // screens started before the tap
        }

        main.findViewById(R.id.bottom_boost).performClick();
        Intent boost = shadowOf(main).getNextStartedActivity();
        ActivityController<BoostDoneActivity> donePage = Robolectric.buildActivity(BoostDoneActivity.class, boost).setup();
        RunningAppsDevice.startAnimation(donePage.get());
        // Five seconds of looper time let the boost finish; 20.0MB is the chat alone, because the
        // game kept running.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("20.0MB", ((TextView) donePage.get().findViewById(R.id.boost_done_title)).getText().toString());

        TestUtil.findText(donePage.get().getWindow().getDecorView(), "Turn on").performClick();
        // TestUtil.tap clicks the dialog's positive button and returns the intent it started, here
        // the overlay settings.
        Intent overlay = TestUtil.tap(donePage.get(), ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());
        // The permission is granted before the result comes back, so on RESULT_OK the page goes on
        // to open the accessibility settings.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(donePage.get()).receiveResult(overlay, Activity.RESULT_OK, null);
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(donePage.get()).getNextStartedActivity().getAction());

        // Listing this component in the enabled-services setting makes the service count as turned
        // on when it connects.
        Settings.Secure.putString(main.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                "com.garvira/com.ralrobex.function.boost.accessibility.BoostAccessibilityService");
        BoostAccessibilityService service = Robolectric.setupService(BoostAccessibilityService.class);
        ReflectionHelpers.callInstanceMethod(service, "onServiceConnected");
        // by every main screen the process holds (earlier tests' too); type 2: the way in was the done page's lead
        assertTrue(UsageStatisticTest.uploads("access_per_open").toString().contains("type=2"));

        // Pausing and resuming the done page stands for the user coming back from settings; the
        // page then starts the aid screen and finishes.
        donePage.pause().resume();
        shadowOf(getMainLooper()).idle();
        Intent aid = shadowOf(donePage.get()).getNextStartedActivity();
        assertEquals(AccessibilityBoostAidActivity.class.getName(), aid.getComponent().getClassName());
        assertTrue(donePage.get().isFinishing());

        AccessibilityBoostAidActivity aidPage = Robolectric.buildActivity(AccessibilityBoostAidActivity.class, aid).setup().get();
        // After a second of looper time, the aid screen opens the details page of the app that
        // survived.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent details = shadowOf(aidPage).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.example.game", details.getDataString());
        // Two windows follow: the details page with its Force stop button, and then the confirm
        // dialog, where button1 is the positive button and button2 is Cancel.
        AccessibilityNodeInfo forceStop = node("Force stop", null);
        showWindow(service, node("Game", null), forceStop);
        AccessibilityNodeInfo cancel = node("Cancel", "android:id/button2");
        AccessibilityNodeInfo ok = node(null, "android:id/button1");
        showWindow(service, node("Force stop?", null), cancel, ok);
        assertEquals(Arrays.asList(AccessibilityNodeInfo.ACTION_CLICK), shadowOf(forceStop).getPerformedActions());
        assertEquals(Arrays.asList(AccessibilityNodeInfo.ACTION_CLICK), shadowOf(ok).getPerformedActions());
        // Only Force stop and the positive button are clicked; Cancel is left alone even though it
        // carries a label.
        assertEquals(Collections.emptyList(), shadowOf(cancel).getPerformedActions());
        // Clicking these nodes changes nothing on the shadowed device, so the game's processes are
        // ended here as a force stop would end them.
        RunningAppsDevice.stop("com.example.game");

        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Once the looper runs, the aid screen opens a new done page and finishes.
        Intent newDone = shadowOf(aidPage).getNextStartedActivity();
        assertEquals(BoostDoneActivity.class.getName(), newDone.getComponent().getClassName());
        assertTrue(aidPage.isFinishing());
        BoostDoneActivity newPage = Robolectric.buildActivity(BoostDoneActivity.class, newDone).setup().get();
        RunningAppsDevice.startAnimation(newPage);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The new page counts the game's 30 MB, which the service stopped.
        assertEquals("30.0MB", ((TextView) newPage.findViewById(R.id.boost_done_title)).getText().toString());
    }

    private static AccessibilityNodeInfo node(String text, String viewId) {
        // Each node is enabled; a null text or view id leaves that field empty.
        AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain();
        node.setText(text);
        node.setViewIdResourceName(viewId);
        node.setEnabled(true);
        return node;
    }

    /** The window of these nodes comes up in front, as the service hears. */
    private static void showWindow(BoostAccessibilityService service, AccessibilityNodeInfo... nodes) {
        // The nodes become children of one root, which the service reads as the active window when
        // it gets the window-state event.
        AccessibilityNodeInfo window = AccessibilityNodeInfo.obtain();
        for (AccessibilityNodeInfo node : nodes) {
            shadowOf(window).addChild(node);
        }
        shadowOf(service).setRootInActiveWindow(window);
        service.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED));
    }
}
