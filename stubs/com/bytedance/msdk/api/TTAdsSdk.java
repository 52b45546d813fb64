package com.bytedance.msdk.api;

import adstandin.PlaceholderAd;

/** Stand-in for the Pangle mediation (GroMore) SDK's entry point: its config is always loaded. */
public class TTAdsSdk {

    public static boolean configLoadSuccess() {
        return true;
    }

    public static void registerConfigCallback(TTSettingConfigCallback callback) {
        PlaceholderAd.post(callback::configLoad);
    }

    public static void unregisterConfigCallback(TTSettingConfigCallback callback) {
    }
}
