/*
 * Schedules callbacks on AlarmKey objects through AlarmManager and keeps the tasks in one map per
 * alarm type. scheduleTask drops any earlier task with the same key, cancels that type's pending
 * alarm and stores the new task. rescheduleAlarm then sets a broadcast alarm whose action names
 * the type. The receiver registered in the constructor maps that action back to the type, and
 * onAlarmTriggered runs one task, drops or advances it, and sets the alarm again. init must run
 * before getInstance, which otherwise returns null.
 */
package com.ralrobex.alarm;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * Keeps the scheduled tasks per alarm type and holds a single AlarmManager alarm
 * for each type, set to the earliest trigger time among that type's tasks.
 * Each time the alarm fires, only the earliest task is run and the alarm is set again.
 */

public class AlarmScheduler {

    /**
     * Set only by init, and replaced if init is called again.
     */
    private static AlarmScheduler instance;
    private final Context context;

    private final AlarmManager alarmManager;
    private final TaskComparator taskComparator = new TaskComparator();

    /**
     * One task map per alarm type constant, created on first use by getTaskMap, so an entry can
     * exist and be empty.
     */
    private final SparseArray<Map<AlarmKey, AlarmTask>> taskMaps = new SparseArray<>();
    /**
     * The PendingIntent last handed to AlarmManager for each type, kept so cancelTask can cancel
     * it.
     */
    private final SparseArray<PendingIntent> pendingIntents = new SparseArray<>();
    private final int[] alarmTypeOrder =
            new int[]{AlarmManager.RTC, AlarmManager.RTC_WAKEUP, AlarmManager.ELAPSED_REALTIME, AlarmManager.ELAPSED_REALTIME_WAKEUP};
    public static final String ACTION_ALARM_RTC_WAKEUP = "com.fox.security.master.action_schedule_task_alarm_rtc_wakeup";
    public static final String ACTION_ALARM_RTC = "com.fox.security.master.action_schedule_task_alarm_rtc";
    public static final String ACTION_ALARM_ELAPSED_REALTIME = "com.fox.security.master.action_schedule_task_alarm_elapsed_realtime";
    public static final String ACTION_ALARM_ELAPSED_REALTIME_WAKEUP = "com.fox.security.master.action_schedule_task_alarm_elapsed_realtime_wakeup";


    public static void init(Application application) {
        instance = new AlarmScheduler(application);
    }

    public static AlarmScheduler getInstance() {
        return instance;
    }

    private AlarmScheduler(Application application) {

        // Uses the application context, so the receiver registration and the PendingIntents are
        // not tied to an activity.
        context = application.getApplicationContext();
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_ALARM_RTC);
        filter.addAction(ACTION_ALARM_RTC_WAKEUP);
        filter.addAction(ACTION_ALARM_ELAPSED_REALTIME);
        filter.addAction(ACTION_ALARM_ELAPSED_REALTIME_WAKEUP);
        // One receiver handles all four actions. It is a field initializer, so it already exists
        // when the constructor runs this line.
        context.registerReceiver(alarmReceiver, filter);

    }

    /**
     * @param taskId          task to run; replaces an earlier task with the same key
     * @param alarmType       one of the AlarmManager alarm types, otherwise an IllegalArgumentException is thrown
     * @param triggerAtMillis first trigger time, in the clock of alarmType
     * @param intervalMillis  repeat interval, must be >= 0
     */
    public void scheduleTask(AlarmKey taskId, int alarmType, long triggerAtMillis, long intervalMillis) {

        if (intervalMillis < 0)
            throw new IllegalArgumentException("intervalMillis must be >= 0");

        // Removes the old entry for this key and cancels the type's current alarm. Because the map
        // is non-empty after the put below, rescheduleAlarm always sets a fresh alarm that covers
        // every remaining task.
        cancelTask(taskId, alarmType);

        Map<AlarmKey, AlarmTask> taskMap = getTaskMap(alarmType);
        taskMap.put(taskId, new AlarmTask(taskId, alarmType, triggerAtMillis, intervalMillis));

        rescheduleAlarm(taskMap, alarmType);
    }

    private BroadcastReceiver alarmReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // Any action other than the four is ignored.
            if (ACTION_ALARM_RTC.equals(action)) {
                onAlarmTriggered(AlarmManager.RTC);
            } else if (ACTION_ALARM_RTC_WAKEUP.equals(action)) {
                onAlarmTriggered(AlarmManager.RTC_WAKEUP);
            } else if (ACTION_ALARM_ELAPSED_REALTIME.equals(action)) {
                onAlarmTriggered(AlarmManager.ELAPSED_REALTIME);
            } else if (ACTION_ALARM_ELAPSED_REALTIME_WAKEUP.equals(action)) {
                onAlarmTriggered(AlarmManager.ELAPSED_REALTIME_WAKEUP);
            }
        }
    };

    /**
     * Runs only one task per firing. If two tasks are both due at 1000, the first runs and the
     * alarm is set again to 1000, which has already passed. The platform then delivers it promptly
     * and the second task runs on that firing.
     */
    private void onAlarmTriggered(int alarmType) {


        Map<AlarmKey, AlarmTask> taskMap = getTaskMap(alarmType);
        // Copies the values because pickEarliestTask sorts the list it is given in place, and the
        // map's values view must not be passed.
        List<AlarmTask> taskList = new ArrayList<AlarmTask>(taskMap.values());

        if (taskList.size() > 0) {
            AlarmTask task = pickEarliestTask(taskList);
            // onAlarm runs before the task is removed or advanced.
            task.key.onAlarm();

            if (!task.repeating) {
                // one-shot task: drop it before the alarm is set again
                taskMap.remove(task.key);

            } else {
                // repeating task: move its trigger time one interval ahead
                task.updateTriggerTime();
            }
        }

        // When no task is left, rescheduleAlarm sets nothing, and the type stays idle until the
        // next scheduleTask.
        rescheduleAlarm(taskMap, alarmType);
    }

    /**
     * Returns whether a task with this key existed. The type's alarm is cancelled either way, so
     * the caller must set it again.
     */
    private boolean cancelTask(AlarmKey taskId, int alarmType) {

        Map<AlarmKey, AlarmTask> taskMap = getTaskMap(alarmType);
        boolean cancelled = (taskMap.remove(taskId) != null);

        PendingIntent pi = pendingIntents.get(alarmType);
        if (pi != null) {
            alarmManager.cancel(pi);
            pendingIntents.remove(alarmType);
        }

        return cancelled;
    }

    private void rescheduleAlarm(Map<AlarmKey, AlarmTask> tasksMap,
                                 int alarmType) {

        // An empty map sets no alarm, and nothing is cancelled here either.
        if (tasksMap.size() <= 0)
            return;

        String action;

        switch (alarmType) {
            case AlarmManager.RTC_WAKEUP:
                action = ACTION_ALARM_RTC_WAKEUP;
                break;
            case AlarmManager.RTC:
                action = ACTION_ALARM_RTC;
                break;
            case AlarmManager.ELAPSED_REALTIME_WAKEUP:
                action = ACTION_ALARM_ELAPSED_REALTIME_WAKEUP;
                break;
            case AlarmManager.ELAPSED_REALTIME:
                action = ACTION_ALARM_ELAPSED_REALTIME;
                break;
            default:
                throw new IllegalArgumentException("alarmType is illegal");
        }

        long nextTriggerTime = getNextTriggerTime(new ArrayList<AlarmTask>(
                tasksMap.values()));

        Intent mIntent = new Intent(action);
        // Request code 0 with a per-type action gives each type its own PendingIntent.
        // FLAG_CANCEL_CURRENT replaces the one made last time for the same type.
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, mIntent,
                PendingIntent.FLAG_CANCEL_CURRENT);

        pendingIntents.put(alarmType, pi);
        // Uses a one-shot set: repetition comes from onAlarmTriggered advancing the task and
        // calling this method again. On newer platform versions, set may be delivered inexactly.
        alarmManager.set(alarmType, nextTriggerTime, pi);
    }

    private Map<AlarmKey, AlarmTask> getTaskMap(int alarmType) {
        Map<AlarmKey, AlarmTask> taskMap = taskMaps.get(alarmType);

        if (taskMap == null) {
            taskMap = new HashMap<AlarmKey, AlarmTask>();
            taskMaps.put(alarmType, taskMap);
        }

        return taskMap;
    }

    private long getNextTriggerTime(List<AlarmTask> taskList) {

        AlarmTask task = pickEarliestTask(taskList);
        return task.triggerTime;
    }

    /**
     * Sorts by trigger time and returns the first element. Collections.sort is stable, so ties
     * keep list order, and for a copy of HashMap values that order is unspecified.
     */
    private AlarmTask pickEarliestTask(List<AlarmTask> taskList) {

        if (taskList.size() <= 0)
            throw new IllegalArgumentException("taskList size be > 0");

        Collections.sort(taskList, taskComparator);

        return taskList.get(0);
    }


    private static class TaskComparator implements Comparator<AlarmTask> {

        @Override
        public int compare(AlarmTask lhs, AlarmTask rhs) {
            return compareTriggerTime(lhs, rhs);
        }

        /**
         * Returns -1, 1 or 0 by the sign of the difference. For example, trigger times 500 and 800
         * give -300, so the result is -1.
         */
        public int compareTriggerTime(AlarmTask task1, AlarmTask task2) {
            long diff = task1.triggerTime - task2.triggerTime;
            if (diff < 0) {
                return -1;
            } else if (diff > 0) {
                return 1;
            }
            return 0;
        }
    }

    private static class AlarmTask {

        AlarmKey key;
        final int alarmType;
        long triggerTime;
        final long intervalMillis;
        final boolean repeating;


        AlarmTask(AlarmKey key, int alarmType,
                  long triggerAtMillis, long intervalMillis) {

            this.key = key;
            this.alarmType = alarmType;
            this.triggerTime = triggerAtMillis;
            this.intervalMillis = intervalMillis;
            // An interval of 0 makes a one-shot task, and any positive interval makes the task
            // repeat.
            this.repeating = intervalMillis > 0;
        }

        /**
         * The next time counts from now, not from the old trigger time. An elapsed-type task with
         * interval 60000 handled at 1,000,500 next runs at 1,060,500, so any delivery delay
         * carries forward.
         */
        void updateTriggerTime() {
            if (!repeating) {
                return;
            }


            switch (alarmType) {
                case AlarmManager.RTC_WAKEUP:
                case AlarmManager.RTC:
                    // RTC types use wall-clock time and elapsed types use time since boot,
                    // matching the clock AlarmManager reads for each type.
                    triggerTime = System.currentTimeMillis() + intervalMillis;
                    break;

                case AlarmManager.ELAPSED_REALTIME_WAKEUP:
                case AlarmManager.ELAPSED_REALTIME:
                    triggerTime = SystemClock.elapsedRealtime()
                            + intervalMillis;
                    break;

                default:
                    throw new IllegalArgumentException("alarmType is illegal");
            }
        }
    }
}
