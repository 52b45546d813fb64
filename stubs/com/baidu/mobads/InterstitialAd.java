package com.baidu.mobads;

import android.app.Activity;
import android.content.Context;

import adstandin.PlaceholderAd;

/** Stand-in for the Baidu ad SDK's interstitial: the placeholder ad over the activity. No network. */
public class InterstitialAd {
    private final PlaceholderAd ad = new PlaceholderAd(this, 0xFF2932E1, false);
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String adPlaceId) {
        ad.setListener(PlaceholderAd.calls(() -> listener, InterstitialAdListener::onAdPresent,
                InterstitialAdListener::onAdDismissed, l -> l.onAdClick(this)));
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * Always answers onAdReady and never onAdFailed, unlike the real SDK, whose load can fail.
     */
    public void loadAd() {
        PlaceholderAd.post(() -> {
            if (listener != null) {
                listener.onAdReady();
            }
        });
    }

    public void showAd(Activity activity) {
        ad.showOver(activity);
    }
}
