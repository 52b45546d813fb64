package com.garvira.core.bgs;

import android.app.Activity;

/**
 * Background starts: the launcher activity holds the app's task, which activities started later
 * from the background join.
 */
public final class BgsHelper {

    private static int sHoldTaskId = -1;

    private BgsHelper() {
    }

    public static void startHoldTask(Activity activity) {
        sHoldTaskId = activity.getTaskId();
    }
}
