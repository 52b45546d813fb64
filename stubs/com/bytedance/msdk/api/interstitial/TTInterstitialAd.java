package com.bytedance.msdk.api.interstitial;

import android.app.Activity;

import com.bytedance.msdk.api.AdSlot;

import adstandin.PlaceholderAd;

/** Stand-in for the Pangle mediation (GroMore) SDK's interstitial: the placeholder ad over the activity. */
public class TTInterstitialAd {
    private final PlaceholderAd ad = new PlaceholderAd(this, 0xFF0B7A75, false);
    private TTInterstitialAdListener listener;

    public TTInterstitialAd(Activity activity, String adUnitId) {
        ad.setListener(PlaceholderAd.calls(() -> listener, TTInterstitialAdListener::onInterstitialShow,
                TTInterstitialAdListener::onInterstitialClosed, TTInterstitialAdListener::onInterstitialAdClick));
    }

    /**
     * Loading always succeeds and never calls onInterstitialLoadFail, unlike the real SDK, and the
     * slot is ignored.
     */
    public void loadAd(AdSlot slot, TTInterstitialAdLoadCallback callback) {
        PlaceholderAd.post(callback::onInterstitialLoad);
    }

    public void setTTAdInterstitialListener(TTInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        ad.showOver(activity);
    }
}
