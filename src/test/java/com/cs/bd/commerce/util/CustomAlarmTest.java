/*
 * Checks with Robolectric that a repeating alarm calls its listener with its id when its pending
 * intent is sent. It also checks that a saved trigger time makes a new schedule start one period
 * after that time.
 */
package com.cs.bd.commerce.util;

import static com.garvira.TestUtil.scheduledAlarm;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomAlarmTest {

    private static final String TEST_ALARM = "com.garvira.custom_alarm.Test";

    @Test
    public void firedAlarmCallsItsListenerAndSavedTriggerKeepsThePeriod() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = context.getSharedPreferences("t", Context.MODE_PRIVATE);
        CustomAlarm alarm = CustomAlarmManager.getInstance(context).getAlarm("Test");
        List<Integer> fired = new ArrayList<>();

        // Id 3 with a period of 60000 ms, and fired::add records each id the listener receives.
        // TEST_ALARM is the name the scheduled alarm is looked up by.
        alarm.alarmRepeatInRealTime(prefs, 3, 0, 60000, false, fired::add);
        scheduledAlarm(TEST_ALARM).operation.send();
        // Idling the main looper runs the delivery, so the listener has been called before the
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[3]", fired.toString());

        alarm.saveTriggerTime(prefs, 3);
        long saved = System.currentTimeMillis();
        alarm.cancelAarm(3);
        // After cancelAarm no alarm is left scheduled, so the next check sees only the new
        // schedule.
        assertNull(scheduledAlarm(TEST_ALARM));
        alarm.alarmRepeatInRealTime(prefs, 3, 0, 60000, false, fired::add);
        // Expected at the saved time plus 60000 ms, within 1000 ms, because saved is read just
        // after saveTriggerTime.
        assertEquals(saved + 60000, scheduledAlarm(TEST_ALARM).triggerAtTime, 1000);
    }
}
