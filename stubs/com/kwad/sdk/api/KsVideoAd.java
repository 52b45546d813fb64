package com.kwad.sdk.api;

import android.app.Activity;

import adstandin.PlaceholderAd;

/**
 * Stand-in helper shared by the Kuaishou ad SDK stand-ins' full-screen and reward video (no real SDK
 * has it): the placeholder ad over the activity, its start, end, close and clicks told to the ad's listener.
 */
abstract class KsVideoAd<L extends KsVideoAd.Listener> {
    private final PlaceholderAd ad = new PlaceholderAd(this, 0xFF7B3FC4, true);
    L listener;

    /** What the video ads' listeners have in common. */
    interface Listener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int what, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();
    }

    KsVideoAd() {
        // onVideoPlayError is never called here, unlike the Kuaishou SDK, which calls it when
        // playback fails.
        ad.setListener(event -> {
            if (listener == null) {
                return false;
            }
            if (event == PlaceholderAd.SHOW) {
                listener.onVideoPlayStart();
            } else if (event == PlaceholderAd.VIDEO_END) {
                listener.onVideoPlayEnd();
            } else if (event == PlaceholderAd.CLOSE) {
                listener.onPageDismiss();
            } else {
                listener.onAdClicked();
            }
            return true;
        });
    }

    void show(Activity activity) {
        ad.showOver(activity);
    }
}
