/*
 * Checks CpuAnimLauncher, the shared object that starts the cooling and lag animation screens. A
 * second cooling start while one is running starts no new screen, and finishCleanAnim posts
 * CpuCoolDoneEvent on the global event bus only after a delay. The lag screen plays its scene and
 * then shows the cool result. Time is moved by idling the main looper, so every delay is checked
 * in fake time.
 */
package com.ralrobex.function.cpu.anim;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.garvira.R;
import com.garvira.application.SecureApplication;
import com.ralrobex.function.cpu.bean.TemperatureUnit;
import com.ralrobex.function.cpu.event.CpuCoolDoneEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CpuAnimLauncherTest {

    @Test
    public void coolingStartsOnceAndItsDoneEventWaitsForThreeSeconds() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<CpuCoolDoneEvent> done = new ArrayList<>();
        // The anonymous subscriber collects each CpuCoolDoneEvent the bus delivers on the main
        // thread.
        Object subscriber = new Object() {
            public void onEventMainThread(CpuCoolDoneEvent event) {
                done.add(event);
            }
        };
        SecureApplication.getGlobalEventBus().register(subscriber);
        CpuAnimLauncher launcher = CpuAnimLauncher.getInstance();
        launcher.startCleanAnim(activity, 50, 45, TemperatureUnit.CELSIUS);
        // The second call comes while the first cooling is still running, and only one screen
        // starts.
        launcher.startCleanAnim(activity, 50, 45, TemperatureUnit.CELSIUS);
        assertNotNull(shadowOf(activity).getNextStartedActivity());
        assertNull(shadowOf(activity).getNextStartedActivity());

        launcher.finishCleanAnim();
        // After 2 s no event has arrived; after 3.1 s in total exactly one has, so the delay lies
        // between the two.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, done.size());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(1, done.size());
        // Unregistering keeps this subscriber off the shared bus for later tests.
        SecureApplication.getGlobalEventBus().unregister(subscriber);
    }

    @Test
    public void lagScreenPlaysItsSceneThenShowsTheCoolResult() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        CpuAnimLauncher.getInstance().startLagAnim(activity);
        ActivityController<CpuLagAnimActivity> lag = Robolectric.buildActivity(CpuLagAnimActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup();
        // Five seconds cover the whole lag scene, and the done layout then shows the cool-above
        // title.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        View done = lag.get().findViewById(R.id.cpu_boosting_done_layout);
        assertEquals(View.VISIBLE, done.getVisibility());
        assertEquals(activity.getString(R.string.cpu_anim_cooldown_done_scantype_cool_above),
                ((TextView) done.findViewById(R.id.boost_done_title)).getText().toString());
        lag.destroy();
    }
}
