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
        ad.setListener(event -> {
            if (listener == null || event == PlaceholderAd.VIDEO_END) {
                return false;
            }
            if (event == PlaceholderAd.SHOW) {
                listener.onADExposure();
            } else if (event == PlaceholderAd.CLOSE) {
                listener.onADClosed();
            } else {
                listener.onADClicked();
            }
            return true;
        });
    }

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
