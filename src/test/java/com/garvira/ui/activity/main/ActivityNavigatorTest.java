/*
 * Taps the main screen's entries and checks which screen each one starts. That screen is then
 * built from the started intent and exercised: titles and back buttons, the app manager's list and
 * uninstall, the WeChat clean, and the storage-refused path through the settings guide.
 * Robolectric only records a started intent; it launches nothing, so each test builds the next
 * screen itself with buildActivity.
 */
package com.garvira.ui.activity.main;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garvira.R;
import com.garvira.TestUtil;
import com.garvira.statistic.UsageStatisticTest;
import com.ralrobex.debug.DebugToolsActivity;
import com.ralrobex.function.appmanager.activity.AppManagerActivity;
import com.ralrobex.function.boost.BoostManager;
import com.ralrobex.function.boost.activity.AlreadyBoostDoneActivity;
import com.ralrobex.function.menu.activity.MenuSettingV2Activity;
import com.ralrobex.function.menu.activity.MenuSettingV3Activity;
import com.ralrobex.function.powersaving.activity.PowerSavingMainActivity;
import com.ralrobex.function.wechatclean.activities.WeChatCleanActivity;
import com.ralrobex.function.wechatluckymoney.WeChatLuckyMoneySettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens the main screen's pages open (through ActivityNavigator and beside it), and back from them. */
@RunWith(RobolectricTestRunner.class)
public class ActivityNavigatorTest {

    private SecureMainActivity main;

    /** A new process (no ad holders, no boost a moment ago) whose main screen is up, WeChat installed. */
    @Before
    public void mainScreenWithWeChat() {
        TestUtil.newProcessAdHolders();
        // Set by reflection, so the field name and its long type must match BoostManager's.
        ReflectionHelpers.setField(BoostManager.getInstance(), "doneTime", -1L);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Installed as on a phone: with its package file.
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        weChat.applicationInfo.sourceDir = "/data/app/com.tencent.mm/base.apk";
        main = Robolectric.buildActivity(SecureMainActivity.class).setup().get();
        shadowOf(main.getPackageManager()).installPackage(weChat);
        // Runs 3 s of clock, so work posted during the main screen's setup is done before each
        // test starts.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /**
     * Taps the view with this id on the main screen and returns the intent of the screen it
     * started, or null.
     */
    private Intent tap(int viewId) {
        return TestUtil.tap(main, main.findViewById(viewId));
    }

    /** Opens the screen, checks its title, and goes back from it. */
    private static <T extends Activity> void openAndGoBack(Intent intent, Class<T> screen, int title) {
        // The intent must name the expected class; the screen is then built from that same intent,
        // so its extras reach the page.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T page = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        assertEquals(page.getString(title), ((TextView) page.findViewById(R.id.common_title_main_text)).getText().toString());
        // Tapping the title bar's back control must finish the page.
        page.findViewById(R.id.common_title_back).performClick();
        assertTrue(page.isFinishing());
    }

    /** The row of the app manager's list showing the package, or -1. */
    private static int rowOf(ListView list, String packageName) {
        for (int i = 0; i < list.getCount(); i++) {
            // Items are read as ApplicationInfo and compared by package name; the result is the
            // first matching row, or -1 when the package is not listed, as before loading ends.
            if (packageName.equals(((ApplicationInfo) list.getItemAtPosition(i)).packageName)) {
                return i;
            }
        }
        return -1;
    }

    /** The home page's entries (storage granted): power saving, boost, settings. */
    @Test
    public void homeEntriesOpenTheirScreens() {
        // With storage granted, the entries start their screens at once; without it, they show a
        // dialog first, as the last test shows.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // The power and boost entries are checked only by the screen they start; the settings
        // entry is also opened and closed.
        assertEquals(PowerSavingMainActivity.class.getName(), tap(R.id.bottom_power).getComponent().getClassName());
        assertEquals(AlreadyBoostDoneActivity.class.getName(), tap(R.id.bottom_boost).getComponent().getClassName());
        openAndGoBack(tap(R.id.iv_main_title_set), MenuSettingV3Activity.class, R.string.menu_setting);
        // Closing the settings page must not finish the main screen behind it.
        assertFalse(main.isFinishing());
    }

    /** The home page's app manager lists the user's apps with their package size; a tap asks Android to uninstall one, and the list is read again on coming back. */
    @Test
    public void appManagerListsTheUsersAppsAndUninstallsTheTappedOne() throws IOException {
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        game.applicationInfo.nonLocalizedLabel = "Game";
        // The 4096-byte package file gives the row its size: 4096 / 1024 = 4.0, shown as "4.0KB".
        game.applicationInfo.sourceDir = TestUtil.write(new File(main.getCacheDir(), "game.apk"), 4096).getPath();
        PackageInfo system = new PackageInfo();
        system.packageName = "com.example.system";
        system.applicationInfo = new ApplicationInfo();
        system.applicationInfo.packageName = system.packageName;
        // FLAG_SYSTEM marks this app as a system one, which the list must leave out.
        system.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        shadowOf(main.getPackageManager()).installPackage(game);
        shadowOf(main.getPackageManager()).installPackage(system);

        ActivityController<AppManagerActivity> controller = Robolectric.buildActivity(AppManagerActivity.class, tap(R.id.bottom_apps)).setup();
        // The list is the first child of the page content area.
        ListView list = (ListView) ((ViewGroup) controller.get().findViewById(R.id.simple_page_content)).getChildAt(0);
        // The list fills in the background, so the test waits until the game row appears.
        TestUtil.waitUntil(() -> rowOf(list, game.packageName) >= 0);
        assertEquals(-1, rowOf(list, system.packageName));
        int row = rowOf(list, game.packageName);
        // getView with no view to reuse builds the row, so its texts can be searched.
        View view = list.getAdapter().getView(row, null, list);
        assertNotNull(TestUtil.findText(view, "Game"));
        assertNotNull(TestUtil.findText(view, "4.0KB"));

        // The click must start an uninstall request: ACTION_DELETE with a package: URI naming the
        // tapped app.
        list.performItemClick(view, row, row);
        Intent uninstall = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.game", uninstall.getDataString());
        // The package is deleted by hand as Android would after the user confirms; pause then
        // resume must make the page read the list again, until the game row is gone.
        shadowOf(main.getPackageManager()).deletePackage(game.packageName);
        controller.pause().resume();
        TestUtil.waitUntil(() -> rowOf(list, game.packageName) < 0);
    }

    /** The home page's WeChat clean finds the files in WeChat's cache folders, deletes them on clean and shows the freed size with the done banner; no ad failure is reported before the done state. */
    @Test
    public void weChatCleanDeletesWeChatsJunkAndShowsTheDoneBanner() throws IOException {
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File sd = Environment.getExternalStorageDirectory();
        // a.xlog (1024 bytes) and b.dat (2048 bytes) are in WeChat's cache folders: 1024 + 2048 =
        // 3072 bytes, shown as "3.0KB". c.doc in Download must be neither counted nor deleted.
        File log = TestUtil.write(new File(sd, "tencent/MicroMsg/xlog/a.xlog"), 1024);
        File cache = TestUtil.write(new File(sd, "Android/data/com.tencent.mm/cache/b.dat"), 2048);
        File chat = TestUtil.write(new File(sd, "tencent/MicroMsg/Download/c.doc"), 512);

        WeChatCleanActivity page = Robolectric.buildActivity(WeChatCleanActivity.class, tap(R.id.bottom_wechat)).setup().get();
        TextView size = page.findViewById(R.id.wechat_clean_size);
        // Scanning runs in the background, so the test waits for the found text showing the total.
        TestUtil.waitUntil(() -> page.getString(R.string.wechat_clean_found, "3.0KB").contentEquals(size.getText()));
        // This is checked before the clean, so no WeChat clean ad failure may be reported while
        // scanning.
        assertFalse(UsageStatisticTest.uploads("fin_ad_fail").toString().contains("wechat_clean"));
        page.findViewById(R.id.wechat_clean_btn).performClick();
        // After the clean, the same view shows the freed size, again 3.0KB.
        TestUtil.waitUntil(() -> page.getString(R.string.cleaned_format, "3.0KB").contentEquals(size.getText()));
        assertFalse(log.exists() || cache.exists());
        assertTrue(chat.exists());
        ViewGroup banner = page.findViewById(R.id.wechat_clean_ad_container);
        // The done banner is expected as the ad container's only child once the ad loads.
        TestUtil.waitUntil(() -> banner.getChildCount() == 1);
    }

    /** The tool tab's red packet tile opens the WeChat red packet helper when WeChat is installed. */
    @Test
    public void toolTabRedPacketOpensTheWeChatHelper() {
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.tab_tool);
        // The tool tab is selected first so that its red packet tile is the one tapped.
        openAndGoBack(tap(R.id.cl_red_paper), WeChatLuckyMoneySettingsActivity.class, R.string.tool_red_paper);
    }

    /** The mine tab's rows: Debug Tools and settings. */
    @Test
    public void mineTabRowsOpenTheirScreens() {
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.tab_mine);
        // The mine tab's rows are children of this layout, in order: Debug Tools first, then
        // settings.
        LinearLayout rows = main.findViewById(R.id.menu_items);

        assertEquals("Debug Tools", ((TextView) rows.getChildAt(0).findViewById(R.id.name)).getText().toString());
        openAndGoBack(TestUtil.tap(main, rows.getChildAt(0)), DebugToolsActivity.class, R.string.debug_tools_title);
        openAndGoBack(TestUtil.tap(main, rows.getChildAt(1)), MenuSettingV2Activity.class, R.string.menu_setting);
    }

    /** Storage refused for good from a home entry: the app's settings page, with the guide over it, which a tap closes. */
    @Test
    public void refusedStorageOpensTheSettingsWithTheGuide() {
        // Storage is not granted in this test, so the tap starts no screen and a dialog shows
        // instead; its positive button then asks Android for the permission.
        assertNull(tap(R.id.bottom_apps));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // -1 is PackageManager.PERMISSION_DENIED; the request code is taken from the screen's last
        // request, so the screen treats this as the answer to it.
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{-1});

        // The latest start comes first: the guide over the settings page.
        Intent guide = shadowOf(main).getNextStartedActivity();
        // The settings page is started first and the guide after it, so the guide's intent is read
        // first.
        assertEquals(TransGuideActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        TransGuideActivity guidePage = Robolectric.buildActivity(TransGuideActivity.class, guide).setup().get();
        ((ViewGroup) guidePage.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertTrue(guidePage.isFinishing());
    }
}
