/*
 * post only queues events in order; nothing reaches subscribers until dispatchPending runs, which
 * posts them to the global bus in that same order.
 */
package com.ralrobex.eventbus;

import com.garvira.application.SecureApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds events for the main screen while it is in the background; its resume hands them to the
 * global event bus (dispatchPending).
 */
public final class CleanEventBus {

    private static final CleanEventBus INSTANCE = new CleanEventBus();
    private final List<Object> mPending = new ArrayList<>();

    private CleanEventBus() {
    }

    public static CleanEventBus getInstance() {
        return INSTANCE;
    }

    public synchronized void post(Object event) {
        mPending.add(event);
    }

    public void dispatchPending() {
        List<Object> events;
        synchronized (this) {
            // Copies and clears under the lock, then posts outside it, so events posted during
            // dispatch wait for the next call.
            events = new ArrayList<>(mPending);
            mPending.clear();
        }
        for (Object event : events) {
            SecureApplication.getGlobalEventBus().post(event);
        }
    }
}
