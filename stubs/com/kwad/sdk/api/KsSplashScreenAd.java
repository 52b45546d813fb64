package com.kwad.sdk.api;

import android.support.v4.app.Fragment;

import adstandin.PlaceholderAd;
import adstandin.ViewFragment;

/** Stand-in for the Kuaishou ad SDK's splash ad: a fragment showing the placeholder ad; closing it skips. */
public class KsSplashScreenAd {
    private final PlaceholderAd ad = new PlaceholderAd(this, 0xFF7B3FC4, false);

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String msg);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();
    }

    public Fragment getFragment(SplashScreenAdInteractionListener listener) {
        ad.setListener(event -> {
            if (listener == null || event == PlaceholderAd.VIDEO_END) {
                return false;
            }
            if (event == PlaceholderAd.SHOW) {
                listener.onAdShowStart();
            } else if (event == PlaceholderAd.CLOSE) {
                listener.onSkippedAd();
            } else {
                listener.onAdClicked();
            }
            return true;
        });
        return ViewFragment.of(inflater -> ad.view(inflater.getContext()));
    }
}
