package com.bytedance.msdk.api.interstitial;

/** Stand-in for the Pangle mediation (GroMore) SDK's interstitial listener. */
public interface TTInterstitialAdListener {
    void onInterstitialShow();

    void onInterstitialAdClick();

    void onInterstitialClosed();

    void onAdLeftApplication();

    void onAdOpened();
}
