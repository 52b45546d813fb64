package com.ralrobex.function.boost.event;

/**
 * A boost finished with apps left running that only the accessibility service can stop;
 * shouldReturn: boost them once the user is back with the service on.
 */
public class BoostFinishEvent {

    private final boolean shouldReturn;

    public BoostFinishEvent(boolean shouldReturn) {
        this.shouldReturn = shouldReturn;
    }

    public boolean shouldReturn() {
        return shouldReturn;
    }
}
