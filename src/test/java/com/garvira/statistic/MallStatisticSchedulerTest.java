/*
 * Checks that starting the application sets a repeating alarm for the mall statistic, and that
 * firing it uploads one retention_process report.
 */
package com.garvira.statistic;

import android.app.AlarmManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import static android.os.Looper.getMainLooper;
import static com.garvira.TestUtil.scheduledAlarm;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MallStatisticSchedulerTest {

    @Test
    public void applicationStartReportsRetentionOnceAndRepeatsEveryEightHours() {
        AlarmManager alarmManager = RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);
        ShadowAlarmManager.ScheduledAlarm mallAlarm = scheduledAlarm("com.garvira.custom_alarm.MallAlarm");
        // Eight hours in milliseconds: 8 × 3600 × 1000 = 28,800,000.
        assertEquals(8 * 3600 * 1000L, mallAlarm.getIntervalMs());

        shadowOf(alarmManager).fireAlarm(mallAlarm);
        // Firing delivers the alarm's intent; idling the main looper then runs the work it
        // triggers on the main thread, including the upload.
        shadowOf(getMainLooper()).idle();

        assertEquals(1, UsageStatisticTest.uploads("retention_process").size());
    }
}
