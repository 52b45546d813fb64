package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import adstandin.PlaceholderAd;

/** Stand-in for the Pangle ad SDK's splash ad: its view is the placeholder ad; closing it skips. */
public class TTSplashAd {
    private final Context context;
    private final PlaceholderAd ad = new PlaceholderAd(this, 0xFFE8590C, false);
    private AdInteractionListener listener;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    public TTSplashAd(Context context) {
        this.context = context;
        ad.setListener(event -> {
            if (listener == null || event == PlaceholderAd.VIDEO_END) {
                return false;
            }
            if (event == PlaceholderAd.SHOW) {
                listener.onAdShow(getSplashView(), 0);
            } else if (event == PlaceholderAd.CLOSE) {
                listener.onAdSkip();
            } else {
                listener.onAdClicked(getSplashView(), 0);
            }
            return true;
        });
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void setNotAllowSdkCountdown() {
    }

    public View getSplashView() {
        return ad.view(context);
    }
}
