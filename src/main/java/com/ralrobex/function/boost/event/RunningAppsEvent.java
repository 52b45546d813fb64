package com.ralrobex.function.boost.event;

import com.ralrobex.model.app.RunningApp;

import java.util.List;

/**
 * The apps still running after a boost.
 */
public class RunningAppsEvent {

    private final List<RunningApp> apps;

    public RunningAppsEvent(List<RunningApp> apps) {
        this.apps = apps;
    }

    public List<RunningApp> getApps() {
        return apps;
    }
}
