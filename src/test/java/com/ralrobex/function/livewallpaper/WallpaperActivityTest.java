package com.ralrobex.function.livewallpaper;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.design.widget.TabLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garvira.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import localserver.LocalServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
        for (int i = 0; i < 100 && tabs.getTabCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(2, tabs.getTabCount());
        assertEquals("风景", ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.tvItem)).getText());

        ListView list = (ListView) activity.getSupportFragmentManager().getFragments().get(0).getView();
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        WallpaperSettingsActivity chooserHost = Robolectric.buildActivity(WallpaperSettingsActivity.class, settings).setup().get();
        Intent chooser = shadowOf(chooserHost).getNextStartedActivity();
        assertEquals(new ComponentName(activity, CleanMemoryWallpaper.class),
                chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

        CleanMemoryWallpaper service = Robolectric.setupService(CleanMemoryWallpaper.class);
        service.onCreateEngine().onSurfaceCreated(null);
        Bitmap drawn = null;
        for (int i = 0; i < 100 && drawn == null; i++) {
            Thread.sleep(50);
            drawn = ReflectionHelpers.getField(service, "currentBitmap");
        }
        assertNotNull(drawn);
        // The served image is 90 x 160; the default wallpaper is the screen's size.
        assertEquals(160.0 / 90, (double) drawn.getHeight() / drawn.getWidth(), 0.01);
    }
}
