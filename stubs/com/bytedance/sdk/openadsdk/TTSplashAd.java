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
        ad.setListener(PlaceholderAd.calls(() -> listener, l -> l.onAdShow(getSplashView(), 0),
                AdInteractionListener::onAdSkip, l -> l.onAdClicked(getSplashView(), 0)));
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Empty in this stub, unlike Pangle, where this turns off the SDK's own splash countdown and
     * skip button and leaves them to the app.
     */
    public void setNotAllowSdkCountdown() {
    }

    public View getSplashView() {
        return ad.view(context);
    }
}
