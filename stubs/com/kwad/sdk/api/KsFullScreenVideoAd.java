package com.kwad.sdk.api;

import android.app.Activity;

import adstandin.PlaceholderAd;

/** Stand-in for the Kuaishou ad SDK's full-screen video: the placeholder ad over the activity. */
public class KsFullScreenVideoAd {
    private final PlaceholderAd ad = new PlaceholderAd(this, 0xFF7B3FC4, true);
    private FullScreenVideoAdInteractionListener listener;

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int what, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }

    public KsFullScreenVideoAd() {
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

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, Object videoPlayConfig) {
        ad.showOver(activity);
    }
}
