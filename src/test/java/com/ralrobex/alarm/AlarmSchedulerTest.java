/*
 * Checks that AlarmScheduler runs a task when its alarm comes due. Repeating tasks run again each
 * interval, and one-shot tasks run once and leave no alarm behind. The scheduler is set up over
 * the test Application before each test, and the task is a lambda that counts its runs.
 */
package com.ralrobex.alarm;

import android.app.AlarmManager;
import android.os.SystemClock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static com.garvira.TestUtil.scheduledAlarm;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlarmSchedulerTest {

    private int runs;
    private final AlarmKey task = () -> runs++;

    @Before
    public void setUp() {
        AlarmScheduler.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void repeatingTaskRunsEachTimeTheClockPassesIt() {
        // With auto-schedule on, Robolectric fires alarms as the looper's clock passes them, so
        // idling for a duration advances the elapsed-realtime alarm.
        ShadowAlarmManager.setAutoSchedule(true);
        AlarmScheduler.getInstance().scheduleTask(task, AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + 60_000, 60_000);
        // The first run is due at 60 s and repeats every 60 s: at 59 s there are 0 runs, at 61 s
        // there is 1, and at 121 s there are 2.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals(0, runs);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, runs);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(2, runs);
    }

    @Test
    public void taskWithoutIntervalRunsOnceAndIsNotSetAgain() {
        // With auto-schedule off, the alarm fires only when fireAlarm is called on the one the
        // scheduler set.
        ShadowAlarmManager.setAutoSchedule(false);
        AlarmManager alarmManager = RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);
        // An interval of 0 makes this a one-shot task.
        AlarmScheduler.getInstance().scheduleTask(task, AlarmManager.RTC, System.currentTimeMillis() + 1_000, 0);
        shadowOf(alarmManager).fireAlarm(scheduledAlarm(AlarmScheduler.ACTION_ALARM_RTC));
        shadowOf(getMainLooper()).idle();
        assertEquals(1, runs);
        // No RTC alarm is pending after the run, so the scheduler did not set it again.
        assertNull(scheduledAlarm(AlarmScheduler.ACTION_ALARM_RTC));
    }
}
