/*
 * Holds one memory reading. The fields are filled through setters and carry no checks.
 */
package com.garvira.data.status;

/**
 * A memory reading in bytes, with the used share (0 to 1); boosted when the share shown is the
 * lowered one after a boost.
 */
public class MemoryInfo {

    private long total;
    private long available;
    /**
     * The used share, from 0 to 1, for example 0.75 for three quarters used.
     */
    private float percent;
    /**
     * When true, percent holds the lowered share shown after a boost, not the measured one.
     */
    private boolean boosted;

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public long getAvailable() {
        return available;
    }

    public void setAvailable(long available) {
        this.available = available;
    }

    public float getPercent() {
        return percent;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

    public boolean isBoosted() {
        return boosted;
    }

    public void setBoosted(boolean boosted) {
        this.boosted = boosted;
    }
}
