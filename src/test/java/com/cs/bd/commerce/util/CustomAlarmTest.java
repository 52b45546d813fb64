package com.cs.bd.commerce.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomAlarmTest {

    private static ShadowAlarmManager.ScheduledAlarm testAlarm(ShadowAlarmManager alarms) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if ("com.garvira.custom_alarm.Test".equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                return alarm;
            }
        }
        return null;
    }

    @Test
    public void firedAlarmCallsItsListenerAndSavedTriggerKeepsThePeriod() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        SharedPreferences prefs = context.getSharedPreferences("t", Context.MODE_PRIVATE);
        CustomAlarm alarm = CustomAlarmManager.getInstance(context).getAlarm("Test");
        List<Integer> fired = new ArrayList<>();

        alarm.alarmRepeatInRealTime(prefs, 3, 0, 60000, false, fired::add);
        testAlarm(alarms).operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[3]", fired.toString());

        alarm.saveTriggerTime(prefs, 3);
        long saved = System.currentTimeMillis();
        alarm.cancelAarm(3);
        assertNull(testAlarm(alarms));
        alarm.alarmRepeatInRealTime(prefs, 3, 0, 60000, false, fired::add);
        assertEquals(saved + 60000, testAlarm(alarms).triggerAtTime, 1000);
    }
}
