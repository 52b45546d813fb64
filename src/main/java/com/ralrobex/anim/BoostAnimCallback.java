/*
 * Listener for a boost's progress: its start, each change to the remaining running apps, and its
 * end.
 */
package com.ralrobex.anim;

import com.ralrobex.model.app.RunningApp;

import java.util.List;

/**
 * What a boost done page hears from the boost it shows: the boost started, the apps still to go,
 * and the end of the boost.
 */
public interface BoostAnimCallback {

    void onBoostStart();

    void onRunningAppsChanged(List<RunningApp> runningApps);

    void onRequestEnd();
}
