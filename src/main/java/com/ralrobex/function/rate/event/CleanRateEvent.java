/*
 * An immutable pair of source and size, fixed at construction and only read afterwards.
 */
package com.ralrobex.function.rate.event;

/**
 * A page that showed a freed size is left: where from (source) and the size, for the rating
 * prompt.
 */
public class CleanRateEvent {
    private final int source;
    private final long size;

    public CleanRateEvent(int source, long size) {
        this.source = source;
        this.size = size;
    }

    public int getSource() {
        return source;
    }

    public long getSize() {
        return size;
    }
}
