package com.cs.bd.ad.sdk;

import android.view.ViewGroup;

/** Stand-in for the cs.bd ad SDK's GDT settings: the splash container; express native ads stay off. */
public class GdtAdCfg {
    private SplashCfg splashCfg;

    public void setSplashCfg(SplashCfg splashCfg) {
        this.splashCfg = splashCfg;
    }

    public SplashCfg getSplashCfg() {
        return splashCfg;
    }

    public boolean isUseNativeAdExpress() {
        return false;
    }

    public static class SplashCfg {
        private final ViewGroup container;

        public SplashCfg(ViewGroup container) {
            this.container = container;
        }

        public ViewGroup getContainer() {
            return container;
        }
    }
}
