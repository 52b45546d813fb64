/*
 * Opens the Wi-Fi connected page a few seconds after the device joins a network, and cancels that
 * pending open if the connection drops first. registerWifiCallback adds a WifiStateMonitor
 * listener. showConnectedPage starts signal monitoring, schedules an ad refresh and posts a
 * delayed message whose handler starts WifiConnectOpenActivity with the SSID. A disconnect
 * destroys the ad pool and withdraws that message.
 */
package com.ralrobex.function.newwifi;

import android.os.Handler;
import android.os.Message;

import com.ralrobex.ad.commerce.CommerceAdHelper;
import com.ralrobex.function.newwifi.signal.WifiSignalHelper;
import com.ralrobex.function.wifi.WifiStateMonitor;
import com.cs.bd.commerce.util.LogUtils;
import com.garvira.application.SecureApplication;
import com.garvira.util.ThreadOption;

public class WifiConnectHelper {

    public static final String TAG = WifiConnectHelper.class.getSimpleName();

    /**
     * Starts true, so the first onConnected after registration is swallowed. It is never set back,
     * so every later connect opens the page.
     */
    private static boolean skipNextConnect = true;

    /**
     * The message with what 1 carries the SSID in obj and is delivered 3 s after
     * showConnectedPage, unless onWifiDisconnected removes it first.
     */
    private static Handler openHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String ssid = (String) msg.obj;
            WifiConnectOpenActivity.start(SecureApplication.getAppContext(), ssid);
        }
    };

    public static void registerWifiCallback() {
        WifiStateMonitor.getInstance().addListener(new WifiStateMonitor.Listener() {
            @Override
            public void onConnected() {
                LogUtils.i(TAG, "on wifi connected callback");
                if (skipNextConnect) {
                    skipNextConnect = false;
                    return;
                }
                showConnectedPage();
            }

            @Override
            public void onDisconnected() {
                onWifiDisconnected();
            }
        });
    }

    /**
     * The SSID is captured now, not when the message fires 3 s later. The ad refresh runs at 1.5
     * s, before the page opens.
     */
    public static void showConnectedPage() {
        WifiSignalHelper.init();
        WifiSignalHelper.startMonitor(SecureApplication.getAppContext());
        ThreadOption.mainThread.post(() -> refreshAd(), 1500);
        String ssid = WifiSignalHelper.getCurrentSsid();
        Message message = Message.obtain(openHandler, 1, ssid);
        openHandler.sendMessageDelayed(message, 3000);
    }

    private static void refreshAd() {
        CommerceAdHelper.getFunctionPool().refresh();
    }

    private static void onWifiDisconnected() {
        CommerceAdHelper.getFunctionPool().destroy();
        // The page that stops the signal monitor on its destroy will not open.
        if (openHandler.hasMessages(1)) {
            WifiSignalHelper.stopMonitor();
        }
        openHandler.removeMessages(1);
    }

}
