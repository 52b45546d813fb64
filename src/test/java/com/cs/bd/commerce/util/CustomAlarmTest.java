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

    @Test
    public void firedAlarmCallsItsListenerAndSavedTriggerKeepsThePeriod() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        SharedPreferences prefs = context.getSharedPreferences("t", Context.MODE_PRIVATE);
        CustomAlarm alarm = CustomAlarmManager.getInstance(context).getAlarm("Test");
        List<Integer> fired = new ArrayList<>();

        alarm.alarmRepeatInRealTime(prefs, 3, 0, 60000, false, fired::add);
        alarms.getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, fired.size());
        assertEquals(3, (int) fired.get(0));

        alarm.saveTriggerTime(prefs, 3);
        long saved = System.currentTimeMillis();
        alarm.cancelAarm(3);
        assertNull(alarms.getScheduledAlarms().stream().filter(a -> a.interval > 0).findFirst().orElse(null));
        alarm.alarmRepeatInRealTime(prefs, 3, 0, 60000, false, fired::add);
        assertEquals(saved + 60000, alarms.getNextScheduledAlarm().triggerAtTime, 1000);
    }
}
