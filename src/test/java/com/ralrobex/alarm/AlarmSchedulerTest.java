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
        ShadowAlarmManager.setAutoSchedule(true);
        AlarmScheduler.getInstance().scheduleTask(task, AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + 60_000, 60_000);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals(0, runs);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, runs);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(2, runs);
    }

    @Test
    public void taskWithoutIntervalRunsOnceAndIsNotSetAgain() {
        ShadowAlarmManager.setAutoSchedule(false);
        AlarmManager alarmManager = RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);
        AlarmScheduler.getInstance().scheduleTask(task, AlarmManager.RTC, System.currentTimeMillis() + 1_000, 0);
        shadowOf(alarmManager).fireAlarm(rtcAlarm(alarmManager));
        shadowOf(getMainLooper()).idle();
        assertEquals(1, runs);
        assertNull(rtcAlarm(alarmManager));
    }

    private static ShadowAlarmManager.ScheduledAlarm rtcAlarm(AlarmManager alarmManager) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            if (AlarmScheduler.ACTION_ALARM_RTC.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                return alarm;
            }
        }
        return null;
    }
}
