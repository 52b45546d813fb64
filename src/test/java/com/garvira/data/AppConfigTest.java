/*
 * Checks that AppConfig reports how long the app stayed in the foreground once the whole process
 * goes to the background. The ProcessLifecycleOwner initializer is set up by hand so that
 * process-level start and stop events are dispatched. The report is read back through
 * UsageStatisticTest.uploads.
 */
package com.garvira.data;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.arch.lifecycle.ProcessLifecycleOwnerInitializer;
import android.os.Looper;

import com.garvira.statistic.UsageStatisticTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

    @Test
    public void foregroundSpanIsReportedWhenTheAppGoesToBackground() {
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        AppConfig.getInstance();
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        screen.pause().stop();
        // The process-level stop is dispatched with a delay after the last activity stops, so the
        // clock moves on before the upload is read; the 5 s spent resumed is reported as object=5.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("[upload function_id=2107 {operation=app_use_dur, object=5}]",
                UsageStatisticTest.uploads("app_use_dur").toString());
    }
}
