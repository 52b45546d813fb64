package com.qq.e.ads.interstitial2;

import android.app.Activity;

import adstandin.PlaceholderAd;

/** Stand-in for the GDT (Tencent ad) SDK's interstitial: the placeholder ad over the activity. */
public class UnifiedInterstitialAD {
    private final Activity activity;
    private final UnifiedInterstitialADListener listener;
    private final PlaceholderAd ad = new PlaceholderAd(this, 0xFF1E6FD9, false);

    public UnifiedInterstitialAD(Activity activity, String appId, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.listener = listener;
        ad.setListener(PlaceholderAd.calls(() -> listener, UnifiedInterstitialADListener::onADExposure,
                UnifiedInterstitialADListener::onADClosed, UnifiedInterstitialADListener::onADClicked));
    }

    /**
     * Never calls onNoAD, unlike GDT, which fetches the ad for posId and reports a failure there.
     */
    public void loadFullScreenAD() {
        PlaceholderAd.post(() -> {
            if (listener != null) {
                listener.onADReceive();
            }
        });
    }

    public void show() {
        show(activity);
    }

    public void show(Activity activity) {
        ad.showOver(activity);
    }

    public void showFullScreenAD(Activity activity) {
        ad.showOver(activity);
    }

    public void close() {
        ad.close();
    }

    public void destroy() {
    }
}
