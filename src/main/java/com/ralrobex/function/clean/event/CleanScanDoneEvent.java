/*
 * The enum constants double as shared done marks. Each scan part sets its own mark, and isAllDone
 * is true only while all three are set.
 */
package com.ralrobex.function.clean.event;

/**
 * A part of the scan ended; each part keeps its done mark until the next scan starts.
 */
public enum CleanScanDoneEvent {
    SDCard, SysCache, Memory;

    /**
     * Volatile, so a mark written on one thread is seen by isAllDone on another.
     */
    private volatile boolean done;

    public void setDone(boolean done) {
        this.done = done;
    }

    public static boolean isAllDone() {
        for (CleanScanDoneEvent part : values()) {
            if (!part.done) {
                return false;
            }
        }
        return true;
    }
}
