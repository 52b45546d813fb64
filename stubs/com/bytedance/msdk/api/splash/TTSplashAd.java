package com.bytedance.msdk.api.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdSlot;

import adstandin.PlaceholderAd;

/** Stand-in for the Pangle mediation (GroMore) SDK's splash ad: shows the placeholder ad; closing it skips. */
public class TTSplashAd {
    private final Activity activity;
    private final PlaceholderAd ad = new PlaceholderAd(this, 0xFF0B7A75, false);
    private TTSplashAdListener listener;

    public TTSplashAd(Activity activity, String adUnitId) {
        this.activity = activity;
        ad.setListener(PlaceholderAd.calls(() -> listener, TTSplashAdListener::onAdShow,
                TTSplashAdListener::onAdSkip, TTSplashAdListener::onAdClicked));
    }

    /**
     * The timeout is ignored and loading always succeeds, while the real SDK can answer
     * onSplashAdLoadFail or onAdLoadTimeout instead.
     */
    public void loadAd(AdSlot slot, TTSplashAdLoadCallback callback, int timeoutMillis) {
        PlaceholderAd.post(callback::onSplashAdLoadSuccess);
    }

    public void setTTAdSplashListener(TTSplashAdListener listener) {
        this.listener = listener;
    }

    public void showAd(ViewGroup container) {
        View view = ad.view(activity);
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
