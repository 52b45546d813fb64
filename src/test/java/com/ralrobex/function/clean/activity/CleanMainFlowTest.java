/*
 * Drives the clean feature through real screens. The home button starts CleanMainActivity, whose
 * scan sizes storage junk by group. The detail list can uncheck items, the clean deletes the
 * checked ones, and the done and done-list pages show the freed size. Other tests cover the
 * counted-down clean for trigger 2, a late banner replacing the result panel, and news arriving
 * after a done list is gone. Every screen is opened through open, which records its controller so
 * destroyScreens can destroy it after the test.
 */
package com.ralrobex.function.clean.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.garvira.R;
import com.garvira.TestUtil;
import com.garvira.application.SecureApplication;
import com.garvira.ui.activity.main.SecureMainActivity;
import com.ralrobex.ad.commerce.CommerceAdHelper;
import com.ralrobex.function.boost.model.event.CleanBoostEvent;
import com.ralrobex.function.clean.CleanDataHelper;
import com.ralrobex.function.clean.bean.CleanGroupBean;
import com.ralrobex.function.clean.bean.CleanGroupType;
import com.ralrobex.function.clean.config.CleanConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CleanMainFlowTest {

    /** The screens a test opened; destroyed after it, so none stays on the global event bus for the next. */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @After
    public void destroyScreens() {
        // Destroying each recorded screen runs its teardown, so it stops reacting to events posted
        // by later tests.
        screens.forEach(ActivityController::destroy);
    }

    @Test
    public void scanListsTheStorageJunkAndTheCleanDeletesTheCheckedThenShowsTheFreedSize() throws IOException {
        // A new process: no home-key monitor left by an earlier test's main-page ad.
        TestUtil.newProcessAdHolders();
        File sd = Environment.getExternalStorageDirectory();
        // The sizes are chosen so each group total is unique: 2048 of own cache, 1024 of a removed
        // app's residue, 512 ignored, 4096 of APK.
        File cache = TestUtil.write(new File(sd, "Android/data/com.garvira/cache/img.dat"), 2048);
        File residue = TestUtil.write(new File(sd, "Android/data/com.removed.app/files/a.dat"), 1024);
        File ignored = TestUtil.write(new File(sd, "Android/data/com.kept.app/a.dat"), 512);
        File apk = TestUtil.write(new File(sd, "Download/game.apk"), 4096);
        // The ignored file's parent is Android/data/com.kept.app. Listing it as ignored residue
        // keeps its 512 bytes out, so the residue group stays at 1024.
        RuntimeEnvironment.getApplication().getSharedPreferences(CleanDataHelper.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putStringSet(CleanDataHelper.KEY_RESIDUE, Collections.singleton(ignored.getParent())).commit();

        // Storage permission is granted before the screens open, so the scan can read the files
        // written above.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SecureMainActivity home = open(SecureMainActivity.class, null);
        home.findViewById(R.id.top_clean_button).performClick();
        Intent clean = shadowOf(home).getNextStartedActivity();
        assertEquals(CleanMainActivity.class.getName(), clean.getComponent().getClassName());
        CleanMainActivity main = open(CleanMainActivity.class, clean);
        TextView scanning = main.findViewById(R.id.tv_scanning);
        // The scan runs asynchronously; the label's finished text marks the end of the scan.
        TestUtil.waitUntil(() -> "扫描完成".equals(scanning.getText().toString()));

        List<CleanGroupBean> groups = CleanMainFragment.getCleanResults();
        // Results are indexed by the group type's ordinal.
        assertEquals(2048, groups.get(CleanGroupType.APP_CACHE.ordinal()).getSize());
        assertEquals(1024, groups.get(CleanGroupType.RESIDUE.ordinal()).getSize());
        assertEquals(4096, groups.get(CleanGroupType.APK.ordinal()).getSize());
        // 2048 bytes is shown as 2048 / 1024 = "2.0KB".
        assertEquals("2.0KB", ((TextView) main.findViewById(R.id.tv_cache_file_size)).getText().toString());

        // The title's extra button opens the ignore list.
        main.findViewById(R.id.common_title_extra).performClick();
        assertEquals(CleanIgnoreActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The detail list shows the groups; unchecking the APK there keeps it from the clean.
        main.findViewById(R.id.tv_view_detail).performClick();
        CleanListActivity detail = open(CleanListActivity.class, shadowOf(main).getNextStartedActivity());
        ExpandableListView listView = detail.findViewById(R.id.clean_main_listview);
        // There is one group per CleanGroupType value, including groups with nothing in them.
        assertEquals(CleanGroupType.values().length, listView.getExpandableListAdapter().getGroupCount());
        ((CheckBox) listView.getExpandableListAdapter().getChildView(CleanGroupType.APK.ordinal(), 0, true, null, listView)
                .findViewById(R.id.clean_row_check)).performClick();
        // The detail page's clean button only closes the page; the clean itself starts from the
        // main screen below.
        detail.findViewById(R.id.clean_main_clean_btn).performClick();
        assertTrue(detail.isFinishing());

        main.findViewById(R.id.clean_main_clean_btn).performClick();
        Intent done = shadowOf(main).getNextStartedActivity();
        assertEquals(CleanDoneActivity.class.getName(), done.getComponent().getClassName());
        // 3072 = 2048 cache + 1024 residue; the unchecked 4096-byte APK is left out.
        assertEquals(3072, done.getIntExtra("done_activity_intent_delete_size", 0));

        // Deletion runs off the main thread, so the test waits until the recorded cleaned size
        // reaches 3072.
        TestUtil.waitForWork(() -> CleanDataHelper.getInstance(main).getCleanSize() == 3072);
        // The residue's grandparent is the removed app's whole data folder, and it is gone. For
        // the cache, only the file goes; its folder stays, as the next line checks.
        assertFalse(cache.exists() || residue.getParentFile().getParentFile().exists());
        assertTrue(apk.exists() && ignored.exists() && cache.getParentFile().exists());
        CleanDoneActivity donePage = open(CleanDoneActivity.class, done);
        assertTrue(donePage.isFirstCleanFlow());
        TestUtil.waitUntil(() -> main.isFinishing());
        // 3072 bytes is shown as "3.0KB".
        assertEquals("3.0KB", ((TextView) donePage.findViewById(R.id.boost_done_title)).getText().toString());

        // The clean screen's end also asks the main screen for a boost, which starts its own page.
        CleanDoneListActivity listPage = open(CleanDoneListActivity.class, nextStarted(CleanDoneListActivity.class));
        assertEquals("3.0KB", ((TextView) listPage.findViewById(R.id.tv_clean_num)).getText().toString());
    }

    @Test
    public void withNothingToCleanTheDonePageEndsOnAZeroResultAndBackLeavesForTheMainScreen() {
        TestUtil.newProcessAdHolders();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SecureMainActivity home = open(SecureMainActivity.class, null);
        home.findViewById(R.id.top_clean_button).performClick();
        CleanMainActivity main = open(CleanMainActivity.class, shadowOf(home).getNextStartedActivity());
        // With no junk written, the scan finds nothing and the main screen goes straight to the
        // done page, marking it with extra 1.
        Intent done = nextStarted(CleanDoneActivity.class);
        assertEquals(1, done.getIntExtra("done_activity_intent_extra", 0));

        CleanDoneActivity donePage = open(CleanDoneActivity.class, done);
        TestUtil.waitUntil(() -> main.isFinishing());
        assertEquals(main.getString(R.string.clean_done_none_tips), ShadowToast.getTextOfLatestToast());
        assertEquals("0B", ((TextView) donePage.findViewById(R.id.boost_done_title)).getText().toString());
        // This zero-result flow still clears the first-clean flag.
        assertFalse(CleanConfig.isFirstClean());
        assertEquals("0B", nextStarted(CleanDoneListActivity.class).getStringExtra("Size"));

        // Back on the done page finishes it and starts the main screen.
        donePage.findViewById(R.id.common_title_back).performClick();
        assertTrue(donePage.isFinishing());
        assertEquals(SecureMainActivity.class.getName(), shadowOf(donePage).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void triggerTwoCountsDownThreeSecondsThenStartsTheClean() throws IOException {
        // One 4096-byte APK is the only junk, so it is all the counted-down clean can delete.
        TestUtil.write(new File(Environment.getExternalStorageDirectory(), "Download/game.apk"), 4096);
        // The singleton's trigger field is forced to 2. The finally block resets it to 0 so later
        // tests in the same process see the default.
        ReflectionHelpers.setField(CleanStateHolder.getInstance(), "trigger", 2);
        try {
            CleanMainActivity main = open(CleanMainActivity.class, CleanMainActivity.createIntent(RuntimeEnvironment.getApplication(), 1));
            TextView button = main.findViewById(R.id.clean_main_clean_btn);
            // The button label counts down through the clean_now_format text, 3 first and 1 last.
            TestUtil.waitUntil(() -> main.getString(R.string.clean_now_format, 3).equals(button.getText().toString()));
            TestUtil.waitUntil(() -> main.getString(R.string.clean_now_format, 1).equals(button.getText().toString()));

            Intent[] done = new Intent[1];
            // done[0] keeps the first intent found. getNextStartedActivity removes the intent it
            // returns, so once one is found it is not called again.
            TestUtil.waitUntil(() -> done[0] != null || (done[0] = shadowOf(main).getNextStartedActivity()) != null);
            assertEquals(CleanDoneActivity.class.getName(), done[0].getComponent().getClassName());
            assertEquals(4096, done[0].getIntExtra("done_activity_intent_delete_size", 0));
        } finally {
            ReflectionHelpers.setField(CleanStateHolder.getInstance(), "trigger", 0);
        }
    }

    /**
     * Done list off (remote config), the banner (a self-sized express ad) not loaded yet as the clean ends: once it
     * loads it takes the result panel's place.
     */
    @Test
    public void bannerLoadedAfterTheCleansEndTakesTheResultPanelsPlace() {
        TestUtil.withSelfSizedBannerAndNoDoneList(() -> {
            // The page is only created. The event below is posted after create and before start,
            // and the banner loads only after that.
            ActivityController<CleanDoneActivity> done = Robolectric.buildActivity(CleanDoneActivity.class,
                    CleanDoneActivity.createIntent(RuntimeEnvironment.getApplication(), 0, false)).create();
            screens.add(done);
            SecureApplication.getGlobalEventBus().post(new CleanBoostEvent());
            done.start().resume().visible();
            // One child in the ad container is the loaded banner, and the result panel is hidden
            // in its place.
            assertEquals(1, ((ViewGroup) done.get().findViewById(R.id.clean_done_ad_container)).getChildCount());
            assertEquals(View.INVISIBLE, done.get().findViewById(R.id.common_result_container).getVisibility());
        });
    }

    /** News loaded after a done list page is gone go to the next page made, not into the gone page's list. */
    @Test
    public void newsLoadedAfterTheDoneListIsGoneStayOutOfItsList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CleanDoneListActivity.class).putExtra("Size", "1.0KB");
        ActivityController<CleanDoneListActivity> gone = Robolectric.buildActivity(CleanDoneListActivity.class, intent).setup();
        RecyclerView goneList = gone.get().findViewById(R.id.rv_baidu_list);
        // The item count is taken while the page is alive, then the page is destroyed.
        int shown = goneList.getAdapter().getItemCount();
        gone.destroy();

        // Idling the main looper delivers the loaded news before the next page opens.
        CommerceAdHelper.loadNativeCpuAd(7);
        shadowOf(getMainLooper()).idle();
        RecyclerView next = open(CleanDoneListActivity.class, intent).findViewById(R.id.rv_baidu_list);
        // Only the new page gains items; the destroyed page's adapter count is unchanged.
        assertTrue(next.getAdapter().getItemCount() > shown);
        assertEquals(shown, goneList.getAdapter().getItemCount());
    }

    /** Waits for the next started screen of the class (others started meanwhile are passed over). */
    private static Intent nextStarted(Class<?> screen) {
        // A one-slot array lets the polling lambda hand the found intent back.
        Intent[] found = new Intent[1];
        TestUtil.waitUntil(() -> {
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Started screens of other classes are removed from the queue and dropped.
            if (started != null && started.getComponent().getClassName().equals(screen.getName())) {
                found[0] = started;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup runs the screen to resumed, and the controller is kept so destroyScreens can
        // destroy it.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller.get();
    }
}
