/*
 * One instance keeps two pieces of state: whether a boost is running, and when the last one ended
 * on the elapsedRealtime clock. BoostTaskRunner.onBoostDone calls onBoostDone, which clears the
 * running flag and stamps the time; the done checks compare that stamp with now.
 */
package com.ralrobex.function.boost;

import android.os.SystemClock;

import com.garvira.application.SecureApplication;
import com.ralrobex.function.boost.accessibility.AccessibilityConfig;
import com.ralrobex.function.boost.event.BoostStartEvent;

/**
 * The memory boost's and power saving's state: boosting now, and when the last boost ended (a
 * boost within the last minutes counts as done, so it is not run again at once).
 */
public class BoostManager {

    private static final long DONE_KEEP_MS = 3 * 60 * 1000L;
    private static final BoostManager INSTANCE = new BoostManager();

    private boolean boosting;
    /**
     * -1 means no boost has ended since the process started.
     */
    private long doneTime = -1;

    public static BoostManager getInstance() {
        return INSTANCE;
    }

    public boolean isBoostDone() {
        // elapsedRealtime keeps counting in deep sleep and ignores clock changes. Example: a boost
        // done at 100000 ms reads as done while now is below 280000.
        return doneTime >= 0 && SystemClock.elapsedRealtime() - doneTime < DONE_KEEP_MS;
    }

    public boolean isPowerSavingDone() {
        return isBoostDone();
    }

    /** Boosting, or boosted a moment ago: memory readings show the boosted figure. */
    public boolean isInBoostState() {
        return boosting || isBoostDone();
    }

    public void setBoosting(boolean boosting) {
        this.boosting = boosting;
        if (boosting) {
            SecureApplication.getGlobalEventBus().post(new BoostStartEvent());
        }
    }

    void onBoostDone() {
        boosting = false;
        doneTime = SystemClock.elapsedRealtime();
    }

    /** 2 when boosts go through the accessibility service (it is on), else 1. */
    public int getBoostMode() {
        return AccessibilityConfig.getInstance().isServiceEnabled() ? 2 : 1;
    }

    /** The apps being boosted. */
    public BoostTaskRunner getBoostQueue() {
        return BoostTaskRunner.getInstance();
    }
}
