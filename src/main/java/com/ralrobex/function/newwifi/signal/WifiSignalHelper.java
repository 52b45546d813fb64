/*
 * Static state shared by the whole process: two LiveData holders that screens observe, fed by one
 * background task. init() resets both readings. startMonitor() starts a single scheduled thread
 * that pings the DHCP gateway and counts ARP neighbours, posting both results each round, and
 * stopMonitor() ends that thread so a later start can create a new one. The other methods read the
 * current connection on demand and never touch the monitor.
 */
package com.ralrobex.function.newwifi.signal;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.garvira.application.SecureApplication;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Readings of the connected Wi-Fi, taken on the phone: its name, signal level (0 to 3), the ping
 * delay to its gateway and the number of devices on it. While the monitor runs, the delay (ms,
 * negative when the gateway does not answer, -999 before the first reading) and the device count
 * are measured every few seconds.
 */
public final class WifiSignalHelper {

    public static final int NO_READING = -999;
    private static final int PING_TIMEOUT_MS = 1000;
    /**
     * Written only through postValue, so the background thread can update it; if posts come faster
     * than the main thread runs, observers get only the latest.
     */
    private static final MutableLiveData<Integer> pingDelayData = new MutableLiveData<>();
    private static final MutableLiveData<Integer> connectNumData = new MutableLiveData<>();
    private static ScheduledExecutorService monitor;

    private WifiSignalHelper() {
    }

    /** Clears the readings of an earlier connection. */
    public static void init() {
        pingDelayData.postValue(NO_READING);
        connectNumData.postValue(-1);
    }

    public static synchronized void startMonitor(Context context) {
        // A second start while running does nothing, so one thread at most measures; the later
        // call's context is ignored.
        if (monitor != null) {
            return;
        }
        final WifiManager wifiManager = wifiManager(context);
        monitor = Executors.newSingleThreadScheduledExecutor();
        // Fixed delay: each round starts 3 s after the previous one ends, so a ping that waits out
        // its 1 s timeout stretches the cycle to about 4 s. The first round runs at once.
        monitor.scheduleWithFixedDelay(() -> {
            pingDelayData.postValue(pingGateway(wifiManager));
            connectNumData.postValue(countDevices());
        }, 0, 3, TimeUnit.SECONDS);
    }

    public static synchronized void stopMonitor() {
        if (monitor != null) {
            monitor.shutdownNow();
            monitor = null;
        }
    }

    /** The connected network's name without its quotes, or null. */
    public static String getCurrentSsid() {
        WifiInfo info = wifiManager(SecureApplication.getAppContext()).getConnectionInfo();
        String ssid = info != null ? info.getSSID() : null;
        // A quoted name such as "Home" in quotes becomes Home; an unquoted value is returned as
        // is. The length check stops a lone quote from reaching substring(1, 0), which would
        // throw.
        if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    public static int getSignalLevel(Context context) {
        WifiInfo info = wifiManager(context).getConnectionInfo();
        return info != null ? WifiManager.calculateSignalLevel(info.getRssi(), 4) : 0;
    }

    public static LiveData<Integer> getPingDelayData() {
        return pingDelayData;
    }

    public static LiveData<Integer> getConnectNumData() {
        return connectNumData;
    }

    /** The signal level a ping delay stands for: 3 under 50 ms, 2 under 100, 1 under 200, else 0. */
    public static int delayToLevel(int ms) {
        // Checked from the lowest bound up: 75 ms fails < 50 and passes < 100, giving 2; 200 ms
        // and above give 0.
        return ms < 50 ? 3 : ms < 100 ? 2 : ms < 200 ? 1 : 0;
    }

    private static WifiManager wifiManager(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    private static int pingGateway(WifiManager wifiManager) {
        int gateway = wifiManager.getDhcpInfo() != null ? wifiManager.getDhcpInfo().gateway : 0;
        if (gateway == 0) {
            return -1;
        }
        // The int holds the first octet in its lowest byte, so the bytes are taken from the low
        // end up to build the address in network order.
        byte[] address = {(byte) gateway, (byte) (gateway >> 8), (byte) (gateway >> 16), (byte) (gateway >> 24)};
        try {
            long start = System.nanoTime();
            boolean answered = InetAddress.getByAddress(address).isReachable(PING_TIMEOUT_MS);
            return answered ? (int) TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start) : -1;
        } catch (IOException e) {
            return -1;
        }
    }

    /** The devices this phone sees on the network (the complete entries of its ARP table) and itself; -1 if unreadable. */
    private static int countDevices() {
        try (BufferedReader arp = new BufferedReader(new FileReader("/proc/net/arp"))) {
            int count = 1;
            arp.readLine();
            for (String line = arp.readLine(); line != null; line = arp.readLine()) {
                // The third column is the flags field, and only rows flagged 0x2 count. For
                // example, a header and three rows, two of them flagged 0x2, give 1 + 2 = 3.
                String[] fields = line.trim().split("\\s+");
                if (fields.length > 2 && "0x2".equals(fields[2])) {
                    count++;
                }
            }
            return count;
        } catch (IOException e) {
            return -1;
        }
    }
}
