package com.qq.e.ads.splash;

import android.view.ViewGroup;

import adstandin.PlaceholderAd;

/** Stand-in for the GDT (Tencent ad) SDK's splash ad: shows the placeholder ad in its container. */
public class SplashAD {

    /**
     * Shows the ad at once, unlike GDT, which fetches it first and reports to a listener.
     */
    public SplashAD(ViewGroup container) {
        if (container != null) {
            container.addView(new PlaceholderAd(this, 0xFF1E6FD9, false).view(container.getContext()),
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
