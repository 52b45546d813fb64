/*
 * Follows a CPU cooling from CpuActivity through CpuCleanAnimActivity. The cool button stops the
 * cached running app, and the animation screen plays its Lottie scene. It then shows the
 * temperature drop and starts the done list with that drop as its "Size" extra. The banner test
 * builds pages whose done state comes just as the banner pool starts a new load. It checks that
 * only a page still open gets the banner. All timing runs on the main looper's fake clock.
 */
package com.ralrobex.function.cpu.anim;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.garvira.R;
import com.garvira.TestUtil;
import com.garvira.application.SecureApplication;
import com.ralrobex.ad.commerce.CommerceAdHelper;
import com.ralrobex.core.CacheStore;
import com.ralrobex.function.clean.activity.CleanDoneListActivity;
import com.ralrobex.function.cpu.activity.CpuActivity;
import com.ralrobex.function.cpu.event.CpuCoolDoneEvent;
import com.ralrobex.model.app.RunningApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Collections;

import static android.os.Looper.getMainLooper;
import static com.garvira.TestUtil.waitForWork;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CpuCleanAnimActivityTest {

    @Test
    public void coolingStopsTheAppShowsTheDropThenTheDoneList() {
        Context context = RuntimeEnvironment.getApplication();
        // The sticky battery broadcast sets the temperature the page reads: 415 tenths, 41.5
        // degrees.
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 415));
        // One cached running app gives the cool button something to stop.
        CacheStore.put("key_running_apps_for_cup", Collections.singletonList(new RunningApp("com.example.hot", "Hot", false)));
        CpuActivity page = Robolectric.buildActivity(CpuActivity.class).setup().get();
        page.findViewById(R.id.cpu_cool).performClick();
        assertEquals("com.example.hot", shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage());

        ActivityController<CpuCleanAnimActivity> cooling = Robolectric.buildActivity(CpuCleanAnimActivity.class,
                shadowOf(page).getNextStartedActivity()).setup();
        View done = cooling.get().findViewById(R.id.cpu_boosting_done_layout);
        LottieAnimationView lottie = cooling.get().findViewById(R.id.cpu_scan_lottie_anim_view);
        // The Lottie composition loads asynchronously; the scene's timing counts only once it is
        // set.
        waitForWork(() -> lottie.getComposition() != null);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.VISIBLE, done.getVisibility());
        // The done title shows the drop, 1 degree.
        assertEquals("1℃", ((TextView) done.findViewById(R.id.boost_done_title)).getText().toString());
        Intent doneList = shadowOf(cooling.get()).getNextStartedActivity();
        assertEquals(CleanDoneListActivity.class.getName(), doneList.getComponent().getClassName());
        // The done list gets the drop text as its "Size" extra.
        assertEquals("已降温1℃", doneList.getStringExtra("Size"));
        cooling.destroy();
    }

    /**
     * Done list off (remote config), the banner pool reloading (a self-sized express ad) as the cooling ends: the banner
     * fills the page once it loads, in the done panel's place; a page left just after its done state gets none.
     */
    @Test
    public void bannerLoadingAsTheCoolingEndsFillsOnlyAPageStillOpen() {
        TestUtil.withSelfSizedBannerAndNoDoneList(() -> {
            ActivityController<CpuCleanAnimActivity> stays = doneAsTheBannerReloads(false);
            // The page still open shows the banner, so its done panel is hidden in the banner's
            // place.
            assertEquals(View.INVISIBLE, stays.get().findViewById(R.id.cpu_boosting_done_layout).getVisibility());
            stays.destroy();
            ActivityController<CpuCleanAnimActivity> left = doneAsTheBannerReloads(true);
            // The page left at its done state gets no banner in its ad container.
            assertEquals(0, ((ViewGroup) left.get().findViewById(R.id.cpu_boost_done_ad_container)).getChildCount());
        });
    }

    /** The cooling ends; as its done state (2 s on) comes, the banner pool has just started a new load. The page is left right after that done state, if asked. */
    private static ActivityController<CpuCleanAnimActivity> doneAsTheBannerReloads(boolean leave) {
        // The page shows a cooling from 45 to 40 degrees.
        ActivityController<CpuCleanAnimActivity> page = Robolectric.buildActivity(CpuCleanAnimActivity.class,
                CpuCleanAnimActivity.getStartIntent(RuntimeEnvironment.getApplication(), 45, 40, "℃")).setup();
        SecureApplication.getGlobalEventBus().post(new CpuCoolDoneEvent());
        if (leave) {
            // The destroy is due at 2000 ms, the same time as the done state, so the page leaves
            // right after it.
            new Handler(getMainLooper()).postDelayed(page::destroy, 2000);
        }
        // Only the clock moves here. The tasks now due, the done state and any destroy, run at the
        // idle below, after the pool has started its load.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        // The pool starts a new load for this page while the done state is pending.
        CommerceAdHelper.getViewAdPool().prepare(page.get());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        return page;
    }
}
