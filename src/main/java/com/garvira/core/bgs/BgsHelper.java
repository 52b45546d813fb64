/*
 * Runs activity starts made from the background. startHoldTask keeps nothing and
 * beforeStartActivity simply runs the given start.
 */
package com.garvira.core.bgs;

import android.app.Activity;

import java.util.concurrent.Callable;

/**
 * Background starts: the launcher activity holds the app's task, which activities started later
 * from the background join.
 */
public final class BgsHelper {

    private BgsHelper() {
    }

    /** The launcher's task already is the app's task: nothing more is kept for it. */
    public static void startHoldTask(Activity activity) {
    }

    /** Runs a start of an activity made from the background; a start that fails is logged. */
    public static void beforeStartActivity(Callable<?> start) {
        try {
            // The start runs at once on the caller's thread, and its return value is dropped.
            start.call();
        } catch (Exception e) {
            // Only Exceptions are caught, so Errors still reach the caller.
            e.printStackTrace();
        }
    }
}
