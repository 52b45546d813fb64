/*
 * Keeps the list it is given, not a copy; BoostTaskRunner builds a fresh list of stopped apps for
 * each event.
 */
package com.ralrobex.eventbus.event;

import com.ralrobex.model.app.RunningApp;

import java.util.List;

/**
 * A boost ended: the apps whose processes it asked to end, which freed their memory.
 */
public class FreedSizeEvent {

    private final List<RunningApp> apps;

    public FreedSizeEvent(List<RunningApp> apps) {
        this.apps = apps;
    }

    public List<RunningApp> getApps() {
        return apps;
    }
}
