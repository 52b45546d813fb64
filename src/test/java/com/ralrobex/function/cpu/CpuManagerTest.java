/*
 * Checks CpuManager and CpuStateBean. The temperature is read from thermal-zone folders under a
 * given root, each with type and temp files, and falls back to the sticky battery broadcast when
 * no zones exist. The problem type is chosen from the cooling time, the temperature and the
 * running apps, and cooling stops the cached running apps. Every test gets a new temporary folder
 * as the zone root, filled through the zone helper.
 */
package com.ralrobex.function.cpu;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.ralrobex.core.CacheStore;
import com.ralrobex.function.cpu.bean.CpuStateBean;
import com.ralrobex.function.cpu.bean.CpuTemperature;
import com.ralrobex.function.cpu.bean.TemperatureUnit;
import com.ralrobex.model.app.RunningApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CpuManagerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void cpuThermalZoneIsReadInDegreesBeforeOtherZones() throws IOException {
        zone("thermal_zone0", "battery", "30000");
        zone("thermal_zone1", "cpu-0-0", "52000");
        // The cpu zone (52000) wins over the earlier battery zone (30000), and the value is
        // divided by 1000 to give 52 degrees.
        assertEquals(52, new CpuManager(folder.getRoot()).readTemperature(context).getValue());
    }

    @Test
    public void withoutThermalZonesTheBatteryTemperatureIsRead() {
        // The battery reports tenths of a degree: 385 gives 38, with the fraction dropped.
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 385);
        context.sendStickyBroadcast(battery);
        // A root that does not exist has no zones, which forces the battery fallback.
        assertEquals(38, new CpuManager(new File(folder.getRoot(), "none")).readTemperature(context).getValue());
    }

    @Test
    public void problemTypeFollowsCoolingThenTemperatureThenApps() {
        CpuTemperature hot = new CpuTemperature(45, TemperatureUnit.CELSIUS);
        CpuTemperature mild = new CpuTemperature(44, TemperatureUnit.CELSIUS);
        long now = System.currentTimeMillis();
        // A cooling just now keeps even 45 degrees NORMAL; with no cooling (0L), 45 is OVERHEATED
        // while 44 stays NORMAL, so 45 is the first hot value.
        assertEquals(CpuProblemType.NORMAL, new CpuStateBean(hot, Collections.emptyList(), now).getProblemType());
        assertEquals(CpuProblemType.OVERHEATED, new CpuStateBean(hot, Collections.emptyList(), 0L).getProblemType());
        assertEquals(CpuProblemType.NORMAL, new CpuStateBean(mild, Collections.emptyList(), 0L).getProblemType());
        // Exactly COOLED_DURATION ago no longer counts as cooled down.
        assertFalse(new CpuStateBean(mild, Collections.emptyList(), now - CpuStateBean.COOLED_DURATION).isCooledDown());
    }

    @Test
    public void coolingStopsTheScannedAppsAndClearsThem() {
        // The running apps are read from CacheStore under this key.
        CacheStore.put("key_running_apps_for_cup", Collections.singletonList(new RunningApp("com.example.hot", "Hot", false)));
        CpuManager manager = new CpuManager(folder.getRoot());
        manager.refresh();
        // After refresh, the one cached app makes the state LOADED.
        assertEquals(CpuProblemType.LOADED, manager.getCpuState().getProblemType());
        manager.coolDown(context);
        // The shadow ActivityManager records the package whose background processes were stopped.
        assertEquals("com.example.hot", shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage());
        assertTrue(manager.getCpuState().isCooledDown());
        assertFalse(manager.getCpuState().hasProblemApps());
    }

    private void zone(String name, String type, String temp) throws IOException {
        File zone = folder.newFolder(name);
        // Each zone gets a type file and a temp file, each ending in a newline.
        try (FileWriter writer = new FileWriter(new File(zone, "type"))) {
            writer.write(type + "\n");
        }
        try (FileWriter writer = new FileWriter(new File(zone, "temp"))) {
            writer.write(temp + "\n");
        }
    }
}
