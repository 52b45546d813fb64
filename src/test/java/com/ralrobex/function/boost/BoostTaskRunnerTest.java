/*
 * Checks that a callback set on the BoostTaskRunner singleton after its apps are already set is
 * told at once how many apps remain. It is then told again as each app ends on the main looper.
 */
package com.ralrobex.function.boost;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.ralrobex.anim.BoostAnimCallback;
import com.ralrobex.model.app.RunningApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BoostTaskRunnerTest {

    /** A done page whose animation (cached) started the boost before it set its callback. */
    @Test
    public void aPageJoiningABoostUnderWayHearsTheAppsStillToGo() {
        List<Integer> counts = new ArrayList<>();
        BoostTaskRunner.getInstance().setApps(Arrays.asList(
                new RunningApp("com.example.game", "Game", false), new RunningApp("com.example.chat", "Chat", false)));

        BoostTaskRunner.getInstance().setCallback(new BoostAnimCallback() {
            @Override
            public void onBoostStart() {
            }

            @Override
            public void onRunningAppsChanged(List<RunningApp> runningApps) {
                counts.add(runningApps.size());
            }

            @Override
            public void onRequestEnd() {
            }
        });
        // Setting the callback reports the current list synchronously, so the count is 2 before
        // any idle.
        assertEquals(Arrays.asList(2), counts);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Within one second of looper time the two apps end one at a time, so the callback reports
        // 2, 1 and then 0.
        assertEquals(Arrays.asList(2, 1, 0), counts);
    }
}
