package com.ralrobex.function.clean.activity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs the main looper until the clean's background work (and, with the clock, its timers) answered. */
final class CleanTestUtil {

    static void waitUntil(BooleanSupplier done) {
        waitUntil(done, Duration.ofMillis(50));
    }

    /** Without moving the clock: only the background work is waited for. */
    static void waitForWork(BooleanSupplier done) {
        waitUntil(done, Duration.ZERO);
    }

    private static void waitUntil(BooleanSupplier done, Duration step) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(step);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }
}
