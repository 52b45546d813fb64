/*
 * Builds a cached CPU snapshot from three sources: a temperature, the cached running-app list and
 * the last cool-down time kept in preferences. getCpuState builds the snapshot lazily and refresh
 * rebuilds it, both synchronized on the single shared instance. coolDown stops each listed app,
 * clears the cached list, records the time and refreshes. The temperature comes from the thermal
 * directory when any zone gives a positive reading and otherwise from the battery's sticky
 * broadcast, always reported as Celsius.
 */
package com.ralrobex.function.cpu;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.ralrobex.core.AppComponents;
import com.ralrobex.core.CacheStore;
import com.ralrobex.function.cpu.bean.CpuProblemApp;
import com.ralrobex.function.cpu.bean.CpuStateBean;
import com.ralrobex.function.cpu.bean.CpuTemperature;
import com.ralrobex.function.cpu.bean.TemperatureUnit;
import com.ralrobex.model.app.RunningApp;
import com.garvira.application.SecureApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import flow.frame.util.NumberUtil;

/**
 * The CPU's state: the temperature from the device's thermal zones (a CPU zone first) or else the
 * battery, the problem apps from the scan screen's running-app scan, and the cooling, which stops
 * them.
 */
public class CpuManager {

    /**
     * The running apps that the scan screen found, while the CPU is not cooled down.
     */
    private static final String KEY_RUNNING_APPS = "key_running_apps_for_cup";
    private static final String KEY_COOL_TIME = "key_cpu_cool_time";

    /**
     * The package-private constructor lets another thermal directory stand in for the system one.
     */
    private static final CpuManager INSTANCE = new CpuManager(new File("/sys/class/thermal"));
    private final File thermalDir;
    /**
     * Null until the first refresh. It is replaced whole, never changed in place.
     */
    private CpuStateBean state;

    CpuManager(File thermalDir) {
        this.thermalDir = thermalDir;
    }

    public static CpuManager getInstance() {
        return INSTANCE;
    }

    public synchronized void refresh() {
        Context context = SecureApplication.getAppContext();
        List<CpuProblemApp> problemApps = new ArrayList<>();
        Object apps = CacheStore.get(KEY_RUNNING_APPS);
        // A missing or non-list entry gives no problem apps. Each element is cast to RunningApp.
        if (apps instanceof List) {
            for (Object app : (List<?>) apps) {
                // The scan gives no CPU times, so the usage is not known (0).
                problemApps.add(new CpuProblemApp(((RunningApp) app).packageName, 0));
            }
        }
        long coolTime = AppComponents.getInstance().getPreferences().getLong(KEY_COOL_TIME, 0L);
        // The temperature is read again on every refresh, not kept between snapshots.
        state = new CpuStateBean(readTemperature(context), problemApps, coolTime);
    }

    public synchronized CpuStateBean getCpuState() {
        if (state == null) {
            // The first read builds the snapshot, so callers never get null from here.
            refresh();
        }
        return state;
    }

    public boolean isAutoBoostEnabled() {
        // Fixed to false. Nothing in this class turns it on.
        return false;
    }

    /**
     * Stops the problem apps' background processes and marks the CPU cooled down.
     */
    public void coolDown(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Going through getCpuState builds a snapshot first if none exists yet.
        for (CpuProblemApp app : getCpuState().getProblemApps()) {
            // killBackgroundProcesses needs the KILL_BACKGROUND_PROCESSES permission and stops
            // background processes only.
            activityManager.killBackgroundProcesses(app.getProcessName());
        }
        // Stopped, they are no problem until a scan finds them again.
        CacheStore.put(KEY_RUNNING_APPS, null);
        AppComponents.getInstance().getPreferences().putLong(KEY_COOL_TIME, System.currentTimeMillis());
        // The refresh comes after the list is cleared and the time is stored, so the new snapshot
        // picks up both.
        refresh();
    }

    CpuTemperature readTemperature(Context context) {
        int value = readThermalZones();
        // The battery is used only when no thermal zone gave a positive reading.
        if (value <= 0) {
            // The sticky battery intent gives tenths of a degree.
            Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (battery != null) {
                // Integer division drops the fraction, so 315 becomes 31. A broadcast without the
                // extra gives 0.
                value = battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10;
            }
        }
        // With neither source available the value stays 0.
        return new CpuTemperature(value, TemperatureUnit.CELSIUS);
    }

    /**
     * The first CPU zone's temperature, else the first zone's that gives one; 0 when none does.
     * Zones give millidegrees, or degrees on some devices.
     */
    private int readThermalZones() {
        File[] zones = thermalDir.listFiles();
        if (zones == null) {
            return 0;
        }
        // Sorting by path gives a fixed order, lexicographic, so thermal_zone10 comes before
        // thermal_zone2.
        Arrays.sort(zones);
        int first = 0;
        for (File zone : zones) {
            // A missing file makes readLine return null, and 0 is passed as the parse fallback.
            int value = NumberUtil.parseInt(readLine(new File(zone, "temp")), 0);
            if (value >= 1000) {
                // Example: 45000 becomes 45, while 45 stays as it is.
                value /= 1000;
            }
            if (value <= 0) {
                continue;
            }
            String type = readLine(new File(zone, "type"));
            // The type is checked only for zones that already read positive, so a CPU zone with no
            // reading is passed over.
            if (type != null && type.toLowerCase(Locale.US).contains("cpu")) {
                return value;
            }
            // The first positive non-CPU reading is kept as the fallback. Later ones are ignored.
            if (first == 0) {
                first = value;
            }
        }
        return first;
    }

    private static String readLine(File file) {
        // Only the first line is read, and try-with-resources closes the reader either way.
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            return reader.readLine();
        } catch (IOException e) {
            // An unreadable or missing file gives null rather than an exception.
            return null;
        }
    }
}
