package com.bytedance.msdk.api;

/** Stand-in for the Pangle mediation (GroMore) SDK's config-loaded callback. */
public interface TTSettingConfigCallback {
    void configLoad();
}
