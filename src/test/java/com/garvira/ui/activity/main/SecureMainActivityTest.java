/*
 * Robolectric tests of the main screen's own behaviour: tab switching and restoring, the first-run
 * guide, the two-step back and exit flow, the storage permission prompt, the wallpaper result and
 * the accessibility guide. start() builds the activity and idles the looper 1 s, and shown()
 * reports which fragment is visible. As in the home page tests, the ad holders are emptied before
 * each test.
 */
package com.garvira.ui.activity.main;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.garvira.R;
import com.garvira.TestUtil;
import com.ralrobex.core.AppComponents;
import com.ralrobex.function.clean.config.CleanConfig;
import com.ralrobex.function.menu.activity.MenuFragment;
import com.ralrobex.function.tool.fragments.ToolCabinetFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static com.garvira.TestUtil.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SecureMainActivityTest {

    /**
     * Advances the main looper by one second of simulated time, running every task due within it.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The ad layer's process-wide holders start empty, as in a new process. */
    @Before
    public void newProcessAdHolders() {
        TestUtil.newProcessAdHolders();
    }

    private static SecureMainActivity start() {
        SecureMainActivity main = Robolectric.buildActivity(SecureMainActivity.class).setup().get();
        idle();
        return main;
    }

    /**
     * Returns the first visible fragment in the support manager's list, or null if none is
     * visible, which makes the instanceof checks fail.
     */
    private static Fragment shown(SecureMainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    /** Each tab opens its page; the video tab's badge starts at 5 and clears when it is opened. */
    @Test
    public void tabsOpenTheirPages() {
        SecureMainActivity main = start();
        BottomNavigationView tabs = main.findViewById(R.id.bottom_navigation);
        TextView badge = main.findViewById(R.id.tv_msg_count);
        assertTrue(shown(main) instanceof HomeFragment);
        // The video badge starts with the text "5" before the video tab is ever opened.
        assertEquals("5", badge.getText().toString());

        tabs.setSelectedItemId(R.id.tab_tool);
        assertTrue(shown(main) instanceof ToolCabinetFragment);
        tabs.setSelectedItemId(R.id.tab_video);
        // No fragment is checked for the video tab. Instead the activity's current tab type must
        // be 6.
        assertEquals(6, main.getCurrentTabType());
        assertEquals(View.GONE, badge.getVisibility());
        tabs.setSelectedItemId(R.id.tab_mine);
        assertTrue(shown(main) instanceof MenuFragment);
        tabs.setSelectedItemId(R.id.tab_clean);
        // The switch back to HomeFragment from the clean tab is checked only after idling, once
        // posted work has run.
        idle();
        assertTrue(shown(main) instanceof HomeFragment);
    }

    /** The tab shown is kept when the screen is made again. */
    @Test
    public void tabIsRestoredOnRecreate() {
        ActivityController<SecureMainActivity> controller = Robolectric.buildActivity(SecureMainActivity.class).setup();
        ((BottomNavigationView) controller.get().findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.tab_mine);
        Bundle saved = new Bundle();
        // saveInstanceState must run before destroy so that the bundle holds the selected tab, and
        // setup(saved) then hands it to the new activity's creation.
        controller.saveInstanceState(saved).pause().stop().destroy();

        SecureMainActivity again = Robolectric.buildActivity(SecureMainActivity.class).setup(saved).get();
        assertEquals(R.id.tab_mine, ((BottomNavigationView) again.findViewById(R.id.bottom_navigation)).getSelectedItemId());
        // Restoring the mine tab also restores tab type 3.
        assertEquals(3, again.getCurrentTabType());
    }

    /** The one-time guide runs on the first main screen only. */
    @Test
    public void firstRunGuideRunsOnce() {
        // The guide flag is set in a fresh test process and must be cleared by one main-screen
        // start.
        assertTrue(CleanConfig.shouldShowGuide());
        start();
        assertFalse(CleanConfig.shouldShowGuide());
    }

    /** Back shows the exit dialog first; the next back shows the exit ad, whose close ends the screen. */
    @Test
    public void backShowsExitDialogThenExitAd() {
        SecureMainActivity main = start();
        // The first back shows the exit dialog, recognised by its dialog_ignore_list_ok view, and
        // does not finish the activity.
        main.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.dialog_ignore_list_ok));
        assertFalse(main.isFinishing());

        main.onBackPressed();
        idle();
        // The exit ad's close control is found by its "×" text anywhere under the decor view, and
        // clicking it must finish the activity.
        View close = findText(main.getWindow().getDecorView(), "×");
        assertNotNull(close);
        close.performClick();
        idle();
        assertTrue(main.isFinishing());
    }

    /** Opening a storage page asks first; the page opens once the permission is granted. */
    @Test
    public void storagePromptOpensPageOnGrant() {
        SecureMainActivity main = start();
        // Starts as true, so the final assertion proves that the callback wrote false.
        boolean[] skipped = {true};
        main.requestStoragePermission(1, result -> skipped[0] = result);
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The result is delivered with the request code the activity itself used, and 0 is
        // PackageManager.PERMISSION_GRANTED.
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0});
        assertFalse(skipped[0]);
    }

    /** A set wallpaper (result 2020 OK) ends the main screen after starting the boost. */
    @Test
    public void wallpaperSetResultEndsScreen() {
        SecureMainActivity main = start();
        // Request code 2020 with RESULT_OK and no data intent must finish the activity.
        main.onActivityResult(2020, Activity.RESULT_OK, null);
        assertTrue(main.isFinishing());
    }

    /** Back from the settings with the service still off, the accessibility guide shows again. */
    @Test
    public void accessibilityGuideShowsAgainWhileServiceOff() {
        // Setting this flag and the manufacturer before start() means the activity sees them while
        // it is created and shows the accessibility dialog at once.
        AppComponents.getInstance().getPreferences().putBoolean("key_back_for_accessibility", true);
        ShadowBuild.setManufacturer("Xiaomi");
        start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.accessibility_title), shadowOf(dialog).getTitle().toString());
    }
}
