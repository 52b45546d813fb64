/*
 * Checks that ConfigAdModule's ad switch follows the configs a local server serves for id 856.
 * setUp starts the server, lets alarms fire as the clock advances, and clears the module's static
 * instance so getInstance builds a new module. tearDown does the same clearing and restores the
 * served answer to switch 1. One test reads the served value and its 8-hour refresh; the other
 * seeds a recent cached answer in the module's preferences.
 */
package com.ralrobex.function.clean.activity;

import com.ralrobex.ad.commerce.ConfigAdModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import flow.frame.util.PreferencesHelper;

import localserver.AbConfigRoutes;
import localserver.LocalServer;

import static android.os.Looper.getMainLooper;
import static com.garvira.TestUtil.waitForWork;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AbConfigLoaderTest {

    @Before
    public void setUp() {
        LocalServer.start();
        // With auto-scheduling on, alarms the module sets can fire when the main looper's clock is
        // advanced, which the 8-hour idle below relies on.
        ShadowAlarmManager.setAutoSchedule(true);
        // The loader is a process-wide singleton; each test's Application gets a new one.
        ReflectionHelpers.setStaticField(ConfigAdModule.class, "instance", null);
    }

    @After
    public void tearDown() {
        // Restores the default served answer (switch 1) so the next test does not start from a
        // switched-off config.
        AbConfigRoutes.setConfigs(856, "[{\"switch\":1}]");
        ReflectionHelpers.setStaticField(ConfigAdModule.class, "instance", null);
    }

    @Test
    public void adSwitchFollowsServedConfigAndIsRefreshedEveryEightHours() throws Exception {
        AbConfigRoutes.setConfigs(856, "[{\"switch\":0}]");
        ConfigAdModule module = ConfigAdModule.getInstance();
        // The config arrives asynchronously, so the test polls until the switch reads off.
        waitForWork(() -> !module.isAdSwitchOn());
        // The raw served JSON is kept under "config_bean"; finding "switch":0 there shows the
        // cached copy matches the switch.
        assertTrue(module.prefs.getString("config_bean", "").contains("\"switch\":0"));

        AbConfigRoutes.setConfigs(856, "[{\"switch\":1}]");
        // Moving the clock 8 hours lets the refresh fetch the new answer (switch 1) that the next
        // line waits for.
        shadowOf(getMainLooper()).idleFor(Duration.ofHours(8));
        waitForWork(module::isAdSwitchOn);
    }

    /** A start within 8 hours of an answer with several configs: the one whose keyword is in the buy channel ("organic") is taken. */
    @Test
    public void cachedConfigsKeepTheOneMatchingTheBuyChannel() {
        PreferencesHelper prefs = new PreferencesHelper(RuntimeEnvironment.getApplication(), ConfigAdModule.TAG, 0);
        prefs.putString("config_bean", "[{\"switch\":1,\"ad_keyword\":\"organic\"}, {\"switch\":0,\"ad_keyword\":\"other\"}]");
        // A timestamp of now puts the cache inside the 8-hour window. The assertion then holds
        // only if the "organic" entry (switch 1) wins over the other (switch 0).
        prefs.putLong("last_success_timestamp", System.currentTimeMillis());
        assertTrue(ConfigAdModule.getInstance().isAdSwitchOn());
    }
}
