package com.ralrobex.manager;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Memory figures of the device, in KB, as the system reports them.
 */
public class BoostSettings {

    private static volatile BoostSettings sInstance;
    private final ActivityManager activityManager;

    private BoostSettings(Context context) {
        activityManager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
    }

    public static BoostSettings getInstance(Context context) {
        if (sInstance == null) {
            synchronized (BoostSettings.class) {
                if (sInstance == null) {
                    sInstance = new BoostSettings(context);
                }
            }
        }
        return sInstance;
    }

    private ActivityManager.MemoryInfo readMemory() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(info);
        return info;
    }

    public long getAvailableMemoryKb() {
        return readMemory().availMem / 1024;
    }

    public long getTotalMemoryKb() {
        return readMemory().totalMem / 1024;
    }

    /** The free share of memory, 0 to 1; 0 when the total is unknown. */
    public float getFreeRatio(long total, long available) {
        return total > 0 ? (float) available / total : 0f;
    }
}
