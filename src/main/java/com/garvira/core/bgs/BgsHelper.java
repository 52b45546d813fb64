package com.garvira.core.bgs;

import android.app.Activity;

import java.util.concurrent.Callable;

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

    /** Runs a start of an activity made from the background; a start that fails is logged. */
    public static void beforeStartActivity(Callable<?> start) {
        try {
            start.call();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
