package com.bytedance.msdk.api.interstitial;

import com.bytedance.msdk.api.AdError;

/** Stand-in for the Pangle mediation (GroMore) SDK's interstitial load callback. */
public interface TTInterstitialAdLoadCallback {
    void onInterstitialLoad();

    void onInterstitialLoadFail(AdError error);
}
