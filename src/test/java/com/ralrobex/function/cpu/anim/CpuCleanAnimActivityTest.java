package com.ralrobex.function.cpu.anim;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.garvira.R;
import com.ralrobex.core.CacheStore;
import com.ralrobex.function.clean.activity.CleanDoneListActivity;
import com.ralrobex.function.cpu.activity.CpuActivity;
import com.ralrobex.model.app.RunningApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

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
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 415));
        CacheStore.put("key_running_apps_for_cup", Collections.singletonList(new RunningApp("com.example.hot", "Hot", false)));
        CpuActivity page = Robolectric.buildActivity(CpuActivity.class).setup().get();
        page.findViewById(R.id.cpu_cool).performClick();
        assertEquals("com.example.hot", shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage());

        ActivityController<CpuCleanAnimActivity> cooling = Robolectric.buildActivity(CpuCleanAnimActivity.class,
                shadowOf(page).getNextStartedActivity()).setup();
        View done = cooling.get().findViewById(R.id.cpu_boosting_done_layout);
        LottieAnimationView lottie = cooling.get().findViewById(R.id.cpu_scan_lottie_anim_view);
        waitForWork(() -> lottie.getComposition() != null);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.VISIBLE, done.getVisibility());
        assertEquals("1℃", ((TextView) done.findViewById(R.id.boost_done_title)).getText().toString());
        Intent doneList = shadowOf(cooling.get()).getNextStartedActivity();
        assertEquals(CleanDoneListActivity.class.getName(), doneList.getComponent().getClassName());
        assertEquals("已降温1℃", doneList.getStringExtra("Size"));
        cooling.destroy();
    }
}
