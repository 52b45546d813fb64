/*
 * A single receiver for the whole process, registered on the application context the first time
 * getInstance() runs. It keeps the last Wi-Fi state in connected and notifies every listener only
 * when a broadcast changes that state.
 */
package com.ralrobex.function.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.garvira.application.SecureApplication;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watches the phone's connectivity and tells its listeners when Wi-Fi becomes connected and when
 * it stops being connected (only on a change).
 */
public class WifiStateMonitor extends BroadcastReceiver {

    private static WifiStateMonitor instance;
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Starts false, so a first broadcast without Wi-Fi notifies nobody, while the first one with
     * Wi-Fi reports onConnected.
     */
    private boolean connected;

    public interface Listener {
        void onConnected();

        void onDisconnected();
    }

    public static synchronized WifiStateMonitor getInstance() {
        if (instance == null) {
            instance = new WifiStateMonitor();
            SecureApplication.getAppContext().registerReceiver(instance, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        return instance;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Any other active network, or none, counts as not on Wi-Fi; switching from Wi-Fi to
        // mobile data therefore calls onDisconnected.
        boolean wifi = network != null && network.isConnected() && network.getType() == ConnectivityManager.TYPE_WIFI;
        if (wifi == connected) {
            return;
        }
        connected = wifi;
        // The copy-on-write list lets a listener add another during this loop without error; the
        // one added is not called this time.
        for (Listener listener : listeners) {
            if (wifi) {
                listener.onConnected();
            } else {
                listener.onDisconnected();
            }
        }
    }
}
