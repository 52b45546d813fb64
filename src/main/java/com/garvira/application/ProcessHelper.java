/*
 * Finds this process's name by matching its pid in the system's list of running app processes.
 */
package com.garvira.application;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

/**
 * The name of the process the app runs in.
 */
public final class ProcessHelper {

    private ProcessHelper() {
    }

    /** Null when the system does not list this process. */
    public static String getProcessName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The list can be null, so this checks before looping.
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                // The pid is the only match key, so the entry found is this exact process.
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        // This is also reached when no activity manager is available.
        return null;
    }
}
