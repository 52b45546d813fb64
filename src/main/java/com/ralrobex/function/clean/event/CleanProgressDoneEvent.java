package com.ralrobex.function.clean.event;

/**
 * The scan's progress reached its end.
 */
public class CleanProgressDoneEvent {

    /** Clears the done marks of the scan parts, so a finished scan is handled only once. */
    public static void cleanAllDone() {
        // Once every part is cleared, isAllDone stays false until all three parts set their marks
        // again.
        for (CleanScanDoneEvent part : CleanScanDoneEvent.values()) {
            part.setDone(false);
        }
    }
}
