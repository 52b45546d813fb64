/*
 * Drives the CPU page flow end to end under Robolectric. A sticky battery broadcast and one faked
 * running app supply the device state. The home activity asks ActivityNavigator to open the CPU
 * page, and the scan animation activity it starts runs for three simulated seconds before handing
 * over to CpuActivity. The test then checks that CpuActivity shows the temperature CpuManager
 * holds and lists the faked app. CpuManager is a singleton that outlives each test in the JVM, so
 * its state is cleared first.
 */
package com.ralrobex.function.cpu.anim;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.BatteryManager;
import android.widget.TextView;

import com.garvira.R;
import com.garvira.ui.activity.main.ActivityNavigator;
import com.ralrobex.function.cpu.CpuManager;
import com.ralrobex.function.cpu.activity.CpuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Collections;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CpuScanAnimActivityTest {

    @Test
    public void cpuPageScansThenShowsTheTemperatureAndTheRunningAppsFound() {
        // A new process: no CPU state read yet (an earlier test's may say "cooled down a moment ago").
        ReflectionHelpers.setField(CpuManager.getInstance(), "state", null);
        Context context = RuntimeEnvironment.getApplication();
        // The context keeps a sticky broadcast, so code that reads the battery state later, not
        // only a receiver registered now, still finds this temperature extra.
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 415));
        ApplicationInfo info = new ApplicationInfo();
        info.packageName = "com.example.hot";
        PackageInfo app = new PackageInfo();
        app.packageName = info.packageName;
        app.applicationInfo = info;
        // The app is both installed with the package manager and reported as a running process
        // with pid 4242. That gives the page exactly one app to list, and the last assertion looks
        // for its package name.
        shadowOf(context.getPackageManager()).installPackage(app);
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(
                new ActivityManager.RunningAppProcessInfo(info.packageName, 4242, new String[]{info.packageName})));

        Activity home = Robolectric.setupActivity(Activity.class);
        ActivityNavigator.openCpuPage(home);
        // The scan activity is built from the intent the home activity actually started, so it
        // gets whatever extras openCpuPage put there.
        ActivityController<CpuScanAnimActivity> scan = Robolectric.buildActivity(CpuScanAnimActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        // Three seconds of main-looper time let the scan finish; the scan then starts the next
        // page and finishes itself, which the two lines below read back.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(scan.get()).getNextStartedActivity();
        assertTrue(scan.get().isFinishing());
        scan.destroy();

        CpuActivity page = Robolectric.buildActivity(CpuActivity.class, next).setup().get();
        // The expected text comes from CpuManager's own reading, so a reading of 41 must show as
        // "41℃" in the cpu_temperature view.
        int temperature = CpuManager.getInstance().getCpuState().getTemperature().getValue();
        assertTrue(temperature > 0);
        assertEquals(temperature + "℃", ((TextView) page.findViewById(R.id.cpu_temperature)).getText().toString());
        assertTrue(((TextView) page.findViewById(R.id.cpu_apps)).getText().toString().contains(info.packageName));
    }
}
