// Stand-in for the maker's commerce library alarm (com.cs.bd.commerce.util.CustomAlarm): repeating
// AlarmManager alarms under one name, each id calling back its listener through a broadcast receiver.
package com.cs.bd.commerce.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.util.SparseArray;

public class CustomAlarm {

    public interface OnAlarmListener {
        void onAlarm(int alarmId);
    }

    private static final String EXTRA_ID = "alarm_id";
    private final Context mContext;
    private final String mName;
    private final String mAction;
    private final SparseArray<OnAlarmListener> mListeners = new SparseArray<>();

    CustomAlarm(Context context, String name) {
        mContext = context;
        mName = name;
        mAction = context.getPackageName() + ".custom_alarm." + name;
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                int id = intent.getIntExtra(EXTRA_ID, -1);
                OnAlarmListener listener;
                synchronized (mListeners) {
                    listener = mListeners.get(id);
                }
                if (listener != null) {
                    listener.onAlarm(id);
                }
            }
        }, new IntentFilter(mAction));
    }

    /** First alarm after firstDelay ms of elapsed time, then every interval ms. */
    public void alarmRepeat(int id, long firstDelay, long interval, boolean wakeUp, OnAlarmListener listener) {
        schedule(wakeUp ? AlarmManager.ELAPSED_REALTIME_WAKEUP : AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + firstDelay, interval, id, listener);
    }

    /**
     * Wall-clock alarm that keeps its period across process starts: if saveTriggerTime recorded a
     * trigger, the first alarm comes one interval after it (at once if that has passed), else after
     * firstDelay ms.
     */
    public void alarmRepeatInRealTime(SharedPreferences prefs, int id, long firstDelay, long interval,
                                      boolean wakeUp, OnAlarmListener listener) {
        long now = System.currentTimeMillis();
        long last = prefs.getLong(triggerKey(id), 0);
        long first = last > 0 ? Math.max(now, last + interval) : now + firstDelay;
        schedule(wakeUp ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC, first, interval, id, listener);
    }

    public void saveTriggerTime(SharedPreferences prefs, int id) {
        prefs.edit().putLong(triggerKey(id), System.currentTimeMillis()).apply();
    }

    public void cancelAarm(int id) {
        alarmManager().cancel(pendingIntent(id));
        synchronized (mListeners) {
            mListeners.remove(id);
        }
    }

    private void schedule(int type, long triggerAt, long interval, int id, OnAlarmListener listener) {
        synchronized (mListeners) {
            mListeners.put(id, listener);
        }
        alarmManager().setRepeating(type, triggerAt, interval, pendingIntent(id));
    }

    private String triggerKey(int id) {
        return "custom_alarm_" + mName + "_" + id;
    }

    private AlarmManager alarmManager() {
        return (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
    }

    private PendingIntent pendingIntent(int id) {
        Intent intent = new Intent(mAction).setPackage(mContext.getPackageName()).putExtra(EXTRA_ID, id);
        return PendingIntent.getBroadcast(mContext, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
