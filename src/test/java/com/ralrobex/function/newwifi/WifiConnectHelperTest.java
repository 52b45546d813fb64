/*
 * Tests the popup WifiConnectHelper opens when Wi-Fi connects. WifiStateMonitor receives
 * connectivity broadcasts, and a new connection leads to WifiConnectOpenActivity, which shows the
 * network name, signal, a measured delay, a count and an ad. The wifi helper fakes the active
 * network, sends the broadcast and advances the main looper so delayed work runs. The monitor and
 * the helper keep static state across tests, so each test resets it and registers again first.
 */
package com.ralrobex.function.newwifi;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.TextView;

import com.garvira.R;
import com.ralrobex.function.newwifi.signal.WifiSignalHelper;
import com.ralrobex.function.wifi.WifiStateMonitor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static com.garvira.TestUtil.waitForWork;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WifiConnectHelperTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** A process registers once; the applications of earlier tests in this JVM registered too. */
    @Before
    public void registeredOnceForThisApplication() {
        WifiStateMonitor monitor = WifiStateMonitor.getInstance();
        // Stale listeners and the connected flag are cleared, so registrations from earlier
        // applications don't fire. With skipNextConnect true, the first connection seen opens no
        // popup, as the first test asserts.
        ReflectionHelpers.<List<?>>getField(monitor, "listeners").clear();
        ReflectionHelpers.setField(monitor, "connected", false);
        ReflectionHelpers.setStaticField(WifiConnectHelper.class, "skipNextConnect", true);
        WifiConnectHelper.registerWifiCallback();
        // The monitor itself is registered on this test's application as the receiver for
        // connectivity changes.
        app.registerReceiver(monitor, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @After
    public void stopReadings() {
        // Stops signal readings a popup may have started, so they do not run on into the next
        // test.
        WifiSignalHelper.stopMonitor();
    }

    private void wifi(boolean connected) {
        // Four seconds by default is past the three seconds within which a drop cancels the popup.
        wifi(connected, 4);
    }

    private void wifi(boolean connected, int seconds) {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Connected means an active Wi-Fi NetworkInfo; disconnected means no active network at all
        // (null).
        shadowOf(connectivity).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static String text(WifiConnectOpenActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aConnectionAfterTheFirstOpensThePopupWithTheNetworksNameReadingsAndAd() throws Exception {
        WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        shadowOf(info).setSSID("HomeNet");
        // An RSSI of -45 dBm is expected to read as "Very good" on the popup.
        shadowOf(info).setRssi(-45);
        shadowOf(wifiManager).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0100007F; // this machine
        shadowOf(wifiManager).setDhcpInfo(dhcp);

        wifi(true);
        // The first connection after setup is skipped; only a drop followed by a new connection
        // starts the popup.
        assertNull(shadowOf(app).getNextStartedActivity());
        wifi(false);
        wifi(true);
        Intent popup = shadowOf(app).getNextStartedActivity();
        assertEquals(WifiConnectOpenActivity.class.getName(), popup.getComponent().getClassName());

        WifiConnectOpenActivity activity = Robolectric.buildActivity(WifiConnectOpenActivity.class, popup).setup().get();
        // The delay text fills in from background work; five more seconds then let the remaining
        // readings and the ad arrive.
        waitForWork(() -> !text(activity, R.id.tv_connectDely).isEmpty());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("HomeNet", text(activity, R.id.tv_wifiName));
        assertEquals("Very good", text(activity, R.id.tv_connectSignal));
        // The delay must be digits then " ms", as in "12 ms".
        assertTrue(text(activity, R.id.tv_connectDely).matches("\\d+ ms"));
        assertTrue(Integer.parseInt(text(activity, R.id.tv_connectNum)) >= 1);
        assertEquals("Wi-Fi is safe", text(activity, R.id.tv_wifi_title));
        assertEquals(View.VISIBLE, activity.mAdContainer.getVisibility());
        assertEquals("Ad", ((TextView) activity.mAdContainer.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void wifiDroppingWithinThreeSecondsCancelsThePopup() {
        wifi(true);
        wifi(false);
        // The reconnect lasts only one second before dropping, inside the three-second window, so
        // the popup planned for it is cancelled and nothing is started.
        wifi(true, 1);
        wifi(false);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
