package com.cs.bd.ad.sdk;

import com.bytedance.sdk.openadsdk.AdSlot;

/** Stand-in for the cs.bd ad SDK's Pangle settings: which ad styles are SDK-rendered (express). */
public class TouTiaoAdCfg {
    private boolean useDrawAdExpress;

    public TouTiaoAdCfg(AdSlot adSlot) {
    }

    public void setUseDrawAdExpress(boolean use) {
        useDrawAdExpress = use;
    }

    public boolean isUseDrawAdExpress() {
        return useDrawAdExpress;
    }

    public boolean isUseBannerAdExpress() {
        return false;
    }

    public boolean isUseInterstitialAdExpress() {
        return false;
    }
}
