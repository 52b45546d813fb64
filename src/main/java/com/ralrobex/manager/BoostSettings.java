/*
 * A lazily created singleton over ActivityManager that holds the application context. Each memory
 * getter takes a fresh MemoryInfo snapshot, so total and available come from separate reads.
 * getBoostableApps walks the running processes, groups their pids by package, then asks the system
 * for each group's memory. killBackgroundProcesses is the step that stops an app.
 */
package com.ralrobex.manager;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Debug;

import com.ralrobex.model.app.RunningApp;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Memory figures of the device, in KB, as the system reports them, and the apps a boost can stop.
 */
public class BoostSettings {

    private static volatile BoostSettings sInstance;
    private final Context context;
    private final ActivityManager activityManager;

    private BoostSettings(Context context) {
        this.context = context.getApplicationContext();
        activityManager = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    /**
     * Double-checked locking on the volatile field: only the first call's context is used.
     */
    public static BoostSettings getInstance(Context context) {
        if (sInstance == null) {
            synchronized (BoostSettings.class) {
                if (sInstance == null) {
                    sInstance = new BoostSettings(context);
                }
            }
        }
        return sInstance;
    }

    private ActivityManager.MemoryInfo readMemory() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(info);
        return info;
    }

    public long getAvailableMemoryKb() {
        // Bytes to KB by integer division: 3,000,000,000 bytes gives 2,929,687.
        return readMemory().availMem / 1024;
    }

    public long getTotalMemoryKb() {
        return readMemory().totalMem / 1024;
    }

    /** The free share of memory, 0 to 1; 0 when the total is unknown. */
    public float getFreeRatio(long total, long available) {
        // Total 4,000,000 and available 1,000,000 give 0.25; the float cast keeps the fraction
        // that integer division would drop.
        return total > 0 ? (float) available / total : 0f;
    }

    /**
     * The installed apps with running processes, other than this app, each with the memory (PSS)
     * of its processes; system apps only when asked.
     */
    public List<RunningApp> getBoostableApps(boolean includeSystem) {
        PackageManager pm = context.getPackageManager();
        // Both maps keep first-seen order, so the result lists apps in the order their first
        // process was reported.
        Map<RunningApp, List<Integer>> pids = new LinkedHashMap<>();
        Map<String, RunningApp> apps = new LinkedHashMap<>();
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo process : processes == null
                ? new ArrayList<ActivityManager.RunningAppProcessInfo>() : processes) {
            for (String pkg : process.pkgList == null ? new String[0] : process.pkgList) {
                RunningApp app = apps.get(pkg);
                // Looked up the first time a package appears. This app, unknown packages and
                // excluded system apps get no entry, so unknown and excluded packages are looked
                // up again in each later process.
                if (app == null && !pkg.equals(context.getPackageName())) {
                    try {
                        ApplicationInfo info = pm.getApplicationInfo(pkg, 0);
                        boolean system = (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
                        if (includeSystem || !system) {
                            app = new RunningApp(pkg, pm.getApplicationLabel(info).toString(), system);
                            apps.put(pkg, app);
                            pids.put(app, new ArrayList<Integer>());
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        // not an installed package
                    }
                }
                if (app != null) {
                    // A process shared by several packages adds its pid to each, so its memory
                    // counts toward every one of them.
                    pids.get(app).add(process.pid);
                }
            }
        }
        for (Map.Entry<RunningApp, List<Integer>> entry : pids.entrySet()) {
            int[] ids = new int[entry.getValue().size()];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = entry.getValue().get(i);
            }
            Debug.MemoryInfo[] infos = activityManager.getProcessMemoryInfo(ids);
            for (Debug.MemoryInfo info : infos == null ? new Debug.MemoryInfo[0] : infos) {
                // getTotalPss is in KB, and 1024L makes the product a long in bytes: 20,480 KB
                // adds 20,971,520.
                entry.getKey().memorySize += info.getTotalPss() * 1024L;
            }
        }
        return new ArrayList<>(apps.values());
    }

    /** Asks the system to end the app's background processes. */
    public void killBackgroundProcesses(RunningApp app) {
        activityManager.killBackgroundProcesses(app.packageName);
    }
}
