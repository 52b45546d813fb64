/*
 * Keeps the elapsed-realtime of the last click that passed. After reset, the next click passes no
 * matter how recent the last one was.
 */
package com.ralrobex.function.common;

import android.os.SystemClock;

/**
 * Lets a click through once per interval: isClickable() is true when the interval has passed
 * since the last click it let through, and then counts this one.
 */
public class ClickThrottle {

    private final long intervalMs;
    private long lastPass;
    private boolean passed;

    public ClickThrottle(long intervalMs) {
        this.intervalMs = intervalMs;
    }

    public boolean isClickable() {
        // elapsedRealtime is unaffected by wall-clock changes, so a clock change cannot open or
        // block the window.
        long now = SystemClock.elapsedRealtime();
        // Example: with a 500 ms interval and a pass at 1000, a click at 1300 is refused and one
        // at 1500 passes, since 500 is not below 500.
        if (passed && now - lastPass < intervalMs) {
            return false;
        }
        passed = true;
        lastPass = now;
        return true;
    }

    public void reset() {
        passed = false;
    }
}
