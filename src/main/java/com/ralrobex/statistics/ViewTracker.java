/*
 * Measures a page's stay with elapsedRealtime between start and finish and uploads it in whole
 * seconds. The event name is built from the page type, with _shown added when the target view is
 * visible at finish.
 */
package com.ralrobex.statistics;

import android.os.SystemClock;
import android.view.View;

/**
 * How long a page of a type stayed, and whether its view was shown by then; uploaded on finish.
 */
public class ViewTracker {

    private final int type;
    private long startTime;
    private View target;

    public ViewTracker(int type) {
        this.type = type;
    }

    public void start() {
        startTime = SystemClock.elapsedRealtime();
    }

    public void setTarget(View target) {
        this.target = target;
    }

    public void finish() {
        boolean shown = target != null && target.isShown();
        // Seconds are truncated, so a stay of 2999 ms uploads 2. If start was never called,
        // startTime is 0 and the value is the time since boot.
        LeadStatistic.upload("page_stay_" + type + (shown ? "_shown" : ""),
                (int) ((SystemClock.elapsedRealtime() - startTime) / 1000));
    }
}
