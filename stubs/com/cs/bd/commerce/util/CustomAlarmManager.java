// Stand-in for the maker's commerce library alarm registry (com.cs.bd.commerce.util.CustomAlarmManager):
// one CustomAlarm per name.
package com.cs.bd.commerce.util;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class CustomAlarmManager {

    private static CustomAlarmManager sInstance;
    private final Context mContext;
    private final Map<String, CustomAlarm> mAlarms = new HashMap<>();

    private CustomAlarmManager(Context context) {
        mContext = context.getApplicationContext();
    }

    /** One manager per application (a host that makes a new Application per run gets a new one). */
    public static synchronized CustomAlarmManager getInstance(Context context) {
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new CustomAlarmManager(context);
        }
        return sInstance;
    }

    public synchronized CustomAlarm getAlarm(String name) {
        CustomAlarm alarm = mAlarms.get(name);
        if (alarm == null) {
            alarm = new CustomAlarm(mContext, name);
            mAlarms.put(name, alarm);
        }
        return alarm;
    }
}
