/*
 * Holds one storage reading. The fields are set through setters without checks.
 */
package com.garvira.data.status;

/**
 * A storage reading in bytes, with the used share (0 to 1).
 */
public class StorageInfo {

    private long total;
    private long available;
    /**
     * The used share, from 0 to 1, for example 0.40 when 40% is used.
     */
    private float usedPercent;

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

    public float getUsedPercent() {
        return usedPercent;
    }

    public void setUsedPercent(float usedPercent) {
        this.usedPercent = usedPercent;
    }
}
