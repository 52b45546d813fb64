/*
 * One instance drives all boosts: setApps fills pending and schedules step on a main-thread
 * Handler; each step moves the first pending app to boosted and reschedules itself, and once
 * pending is empty step compares boosted with what still runs and posts the outcome. The page's
 * callback is held weakly and may change at any time; onBoostDone reads stillRunning from the last
 * finished boost.
 */
package com.ralrobex.function.boost;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.autoPermission.util.AutoPermissionUtil;
import com.garvira.application.SecureApplication;
import com.ralrobex.anim.BoostAnimCallback;
import com.ralrobex.eventbus.event.BoostEvent;
import com.ralrobex.eventbus.event.FreedSizeEvent;
import com.ralrobex.function.boost.accessibility.AccessibilityConfig;
import com.ralrobex.function.boost.accessibility.BoostAccessibilityService;
import com.ralrobex.function.boost.event.BoostFinishEvent;
import com.ralrobex.function.boost.event.RunningAppsEvent;
import com.ralrobex.manager.BoostSettings;
import com.ralrobex.model.app.RunningApp;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Boosts a list of apps on the main thread, one app a step: asks the system to end its background
 * processes (in an accessibility boost, opens its details page, where the service force-stops it)
 * and tells the page's callback which apps are still to go. At the end it posts the apps still
 * running (RunningAppsEvent) and the apps that stopped (FreedSizeEvent).
 */
public class BoostTaskRunner {

    private static final long STEP_MS = 300;
    private static final long FORCE_STOP_STEP_MS = 2000;
    private static final BoostTaskRunner INSTANCE = new BoostTaskRunner();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<RunningApp> pending = new ArrayList<>();
    private final List<RunningApp> boosted = new ArrayList<>();
    private List<RunningApp> stillRunning = new ArrayList<>();
    private boolean boosting;
    /**
     * Weak, so a finished page can be collected; every use checks get() for null.
     */
    private WeakReference<BoostAnimCallback> callback = new WeakReference<>(null);
    /**
     * One fixed Runnable, so removeCallbacks in setApps can cancel the step already queued.
     */
    private final Runnable step = this::step;

    public static BoostTaskRunner getInstance() {
        return INSTANCE;
    }

    /** A callback set while a boost runs hears at once which apps are still to go. */
    public void setCallback(BoostAnimCallback callback) {
        this.callback = new WeakReference<>(callback);
        if (boosting) {
            notifyApps();
        }
    }

    /** Starts boosting the apps (replacing a boost still running). */
    public void setApps(List<RunningApp> apps) {
        // Cancels a queued step of an earlier boost before its lists are reset, so two step chains
        // never run at once.
        handler.removeCallbacks(step);
        pending.clear();
        boosted.clear();
        if (apps != null) {
            pending.addAll(apps);
        }
        boosting = true;
        SecureApplication.getGlobalEventBus().post(new BoostEvent());
        notifyApps();
        handler.postDelayed(step, STEP_MS);
    }

    private void step() {
        if (!pending.isEmpty()) {
            RunningApp app = pending.remove(0);
            // Checked for each app, so the service turning on mid-boost switches the remaining
            // apps to the details-page path.
            boolean forceStop = BoostAccessibilityService.isBoosting();
            if (forceStop) {
                // NEW_TASK is needed to start an activity from the application context; NO_HISTORY
                // keeps the details page off the back stack once left.
                SecureApplication.getAppContext().startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + app.packageName)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY));
            } else {
                BoostSettings.getInstance(SecureApplication.getAppContext()).killBackgroundProcesses(app);
            }
            boosted.add(app);
            notifyApps();
            // 2000 ms after a details page, else 300 ms. Example: five apps without the service
            // take six 300 ms delays, so the final step runs about 1800 ms after setApps.
            handler.postDelayed(step, forceStop ? FORCE_STOP_STEP_MS : STEP_MS);
            return;
        }
        List<String> running = new ArrayList<>();
        // false here, unlike the scan; an app counts as stopped when its package name no longer
        // appears in this list.
        for (RunningApp app : BoostSettings.getInstance(SecureApplication.getAppContext()).getBoostableApps(false)) {
            running.add(app.packageName);
        }
        stillRunning = new ArrayList<>();
        List<RunningApp> stopped = new ArrayList<>();
        for (RunningApp app : boosted) {
            if (running.contains(app.packageName)) {
                stillRunning.add(app);
            } else {
                stopped.add(app);
            }
        }
        // Cleared before the posts and the callback, so a setCallback made from them does not
        // replay the app list.
        boosting = false;
        SecureApplication.getGlobalEventBus().post(new RunningAppsEvent(new ArrayList<>(stillRunning)));
        SecureApplication.getGlobalEventBus().post(new FreedSizeEvent(stopped));
        BoostAnimCallback listener = callback.get();
        if (listener != null) {
            listener.onRequestEnd();
        }
    }

    private void notifyApps() {
        BoostAnimCallback listener = callback.get();
        if (listener != null) {
            // A copy, so later removals from pending do not change the list the callback was
            // given.
            listener.onRunningAppsChanged(new ArrayList<>(pending));
        }
    }

    /**
     * The page has shown the boost's result. Apps left running can only be stopped by the
     * accessibility service: where this system supports it and it is off, the page is asked to
     * lead the user there.
     */
    public void onBoostDone() {
        BoostManager.getInstance().onBoostDone();
        // Nothing is posted when every app stopped, when AutoPermissionUtil reports no support, or
        // when the service is already on.
        if (!stillRunning.isEmpty() && AutoPermissionUtil.isSupported()
                && !AccessibilityConfig.getInstance().isServiceEnabled()) {
            SecureApplication.getGlobalEventBus().post(new BoostFinishEvent(true));
        }
    }
}
