/*
 * Checks BoostSettings.getBoostableApps against fake processes from the RunningAppsDevice shadow.
 * Processes of one package merge into a single app with their memory summed, this app itself is
 * always left out, and system apps are included only when true is passed.
 */
package com.ralrobex.manager;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.ralrobex.function.boost.RunningAppsDevice;
import com.ralrobex.model.app.RunningApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RunningAppsDevice.class)
public class BoostSettingsTest {

    @Test
    public void boostableAppsLeaveOutThisAppAndSystemAppsAndAddUpEachAppsProcesses() {
        Context context = RuntimeEnvironment.getApplication();
        RunningAppsDevice.clear();
        RunningAppsDevice.run("com.example.game", "Game", false, 101, 30 * 1024);
        RunningAppsDevice.run("com.example.game", "Game", false, 102, 10 * 1024);
        // The true flag marks this process as a system app, so it counts only in the
        // getBoostableApps(true) call.
        RunningAppsDevice.run("com.android.phone", "Phone", true, 103, 40 * 1024);
        RunningAppsDevice.run(context.getPackageName(), "Cleaner", false, 104, 5 * 1024);

        List<RunningApp> apps = BoostSettings.getInstance(context).getBoostableApps(false);
        assertEquals(1, apps.size());
        assertEquals("Game", apps.get(0).label);
        // 30 × 1024 plus 10 × 1024 makes 40 × 1024 from the two game processes, and memorySize
        // holds that times another 1024, so 41,943,040.
        assertEquals(40L * 1024 * 1024, apps.get(0).memorySize);
        assertEquals(2, BoostSettings.getInstance(context).getBoostableApps(true).size());
    }
}
