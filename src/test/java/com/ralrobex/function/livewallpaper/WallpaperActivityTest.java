/*
 * Tests the live-wallpaper feature against a local HTTP server started once for the class. In the
 * first test, WallpaperActivity lists the served categories. A pick then goes through
 * WallpaperSettingsActivity to the live-wallpaper chooser for CleanMemoryWallpaper, and the
 * service's engines load and draw the chosen image. The second test covers failed loads and the
 * change broadcast. The service's onlineUrl and currentBitmap fields are read by reflection to see
 * what it ended up drawing.
 */
package com.ralrobex.function.livewallpaper;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.service.wallpaper.WallpaperService;
import android.support.design.widget.TabLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garvira.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import localserver.LocalServer;

import static android.os.Looper.getMainLooper;
import static com.garvira.TestUtil.waitForWork;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WallpaperActivityTest {

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    @Test
    public void listsTheServedCategoriesAndTheServiceDrawsThePickedWallpaper() throws Exception {
        WallpaperActivity activity = Robolectric.setupActivity(WallpaperActivity.class);
        TabLayout tabs = activity.findViewById(R.id.wallpaper_tab);
        // Categories arrive from the server off the main thread, so the test waits until tabs
        // appear instead of idling the looper once.
        waitForWork(() -> tabs.getTabCount() > 0);
        assertEquals(2, tabs.getTabCount());
        // Each tab carries a custom view; the first category's exact name must match what the
        // server returns.
        assertEquals("风景", ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.tvItem)).getText());

        ListView list = (ListView) activity.getSupportFragmentManager().getFragments().get(0).getView();
        // Clicking the first wallpaper starts WallpaperSettingsActivity for a result, and that
        // activity in turn starts the chooser naming this app's wallpaper service.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        WallpaperSettingsActivity chooserHost = Robolectric.buildActivity(WallpaperSettingsActivity.class, settings).setup().get();
        Intent chooser = shadowOf(chooserHost).getNextStartedActivity();
        assertEquals(new ComponentName(activity, CleanMemoryWallpaper.class),
                chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

        // The chooser's preview is the service's first engine; once set, the wallpaper's own engine
        // starts from the default and is told the chosen wallpaper.
        String url = "http://127.0.0.1:" + LocalServer.PORT + "/wallpaper/image/101.png";
        // The service and both engines exist with surfaces before the chooser result arrives, so
        // the change has a live engine to reach.
        CleanMemoryWallpaper service = Robolectric.setupService(CleanMemoryWallpaper.class);
        service.onCreateEngine().onSurfaceCreated(null);
        service.onCreateEngine().onSurfaceCreated(null);
        shadowOf(chooserHost).receiveResult(chooser, Activity.RESULT_OK, null);
        shadowOf(getMainLooper()).idle();
        // Polls at most 100 times at 50 ms, about five seconds, until the service's onlineUrl
        // equals the picked image's address.
        for (int i = 0; i < 100 && !url.equals(ReflectionHelpers.getField(service, "onlineUrl")); i++) {
            Thread.sleep(50);
        }
        Bitmap drawn = ReflectionHelpers.getField(service, "currentBitmap");
        // The served image is 90 x 160; the default wallpaper is the screen's size.
        assertEquals(160.0 / 90, (double) drawn.getHeight() / drawn.getWidth(), 0.01);
    }

    /**
     * A change the wallpaper can't take (no address, or one failing to load) leaves the default
     * drawn, as does a saved one failing; changes reach the wallpaper only while an engine lives.
     */
    @Test
    public void aChangeTheWallpaperCannotTakeLeavesTheDefault() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String missing = "http://127.0.0.1:" + LocalServer.PORT + "/wallpaper/image/0.png";
        SharedPreferences saved = app.getSharedPreferences("wallpaper", Context.MODE_PRIVATE);
        // Saves an address of an image that fails to load, written with commit so it is in place
        // before the service reads it.
        saved.edit().putString("wallPaperOnlineUrl", missing).commit();
        CleanMemoryWallpaper service = Robolectric.setupService(CleanMemoryWallpaper.class);
        WallpaperService.Engine preview = service.onCreateEngine();
        preview.onSurfaceCreated(null);
        // Even though the saved image fails, the preview engine ends up with a bitmap to draw.
        waitForWork(() -> ReflectionHelpers.getField(service, "currentBitmap") != null);
        WallpaperService.Engine wallpaper = service.onCreateEngine();
        wallpaper.onSurfaceCreated(null);
        // Destroying the preview leaves the wallpaper engine as the only live one.
        preview.onDestroy();

        Intent change = new Intent("action.change.wallpaper");
        // A change with no wallPaperOnlineUrl extra carries no address, so the default stays
        // drawn; before captures that bitmap.
        app.sendBroadcast(change);
        shadowOf(getMainLooper()).idle();
        Bitmap before = ReflectionHelpers.getField(service, "currentBitmap");
        // The query suffix makes the address differ from the saved one. The load fails, a new
        // default bitmap replaces before, and onlineUrl is reset to an empty string.
        app.sendBroadcast(new Intent(change).putExtra("wallPaperOnlineUrl", missing + "?1"));
        waitForWork(() -> ReflectionHelpers.getField(service, "currentBitmap") != before);
        assertEquals("", ReflectionHelpers.getField(service, "onlineUrl"));

        wallpaper.onDestroy();
        // With no engine alive this change never reaches the wallpaper, so the saved address is
        // still the failed "?1" one.
        app.sendBroadcast(new Intent(change).putExtra("wallPaperOnlineUrl", missing + "?2"));
        shadowOf(getMainLooper()).idle();
        assertEquals(missing + "?1", saved.getString("wallPaperOnlineUrl", ""));
    }
}
