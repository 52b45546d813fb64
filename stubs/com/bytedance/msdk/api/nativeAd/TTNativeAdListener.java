package com.bytedance.msdk.api.nativeAd;

/** Stand-in for the Pangle mediation (GroMore) SDK's native ad listener. */
public interface TTNativeAdListener {
    void onAdClick();

    void onAdShow();
}
