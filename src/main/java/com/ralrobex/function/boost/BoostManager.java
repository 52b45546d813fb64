package com.ralrobex.function.boost;

/**
 * The memory boost's and power saving's state. Minimal: the boost issue fills it.
 */
public class BoostManager {

    private static final BoostManager INSTANCE = new BoostManager();

    public static BoostManager getInstance() {
        return INSTANCE;
    }

    public boolean isBoostDone() {
        return false;
    }

    public boolean isPowerSavingDone() {
        return false;
    }

    public boolean isInBoostState() {
        return false;
    }
}
