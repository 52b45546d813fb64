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
        // onAdShowEnd is never called here, unlike the Kuaishou SDK, which calls it when the
        // splash ends.
        ad.setListener(PlaceholderAd.calls(() -> listener, SplashScreenAdInteractionListener::onAdShowStart,
                SplashScreenAdInteractionListener::onSkippedAd, SplashScreenAdInteractionListener::onAdClicked));
        return ViewFragment.of(inflater -> ad.view(inflater.getContext()));
    }
}
