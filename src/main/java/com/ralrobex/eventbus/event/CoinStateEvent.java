/*
 * An immutable value: isActive returns the flag given at construction, true when the overlay
 * started.
 */
package com.ralrobex.eventbus.event;

/**
 * The coin reward overlay started or stopped showing.
 */
public class CoinStateEvent {

    private final boolean active;

    public CoinStateEvent(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }
}
