package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import adstandin.PlaceholderAd;

/** Stand-in for the Kuaishou ad SDK's draw (full-screen feed) ad: its view is the placeholder ad. */
public class KsDrawAd {
    private final PlaceholderAd ad = new PlaceholderAd(this, 0xFF7B3FC4, false);
    private AdInteractionListener listener;

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayEnd();

        void onVideoPlayError();
    }

    public KsDrawAd() {
        // The video play callbacks are never called here, unlike the Kuaishou SDK, which reports
        // the draw video's playback.
        ad.setListener(event -> {
            if (listener == null || (event != PlaceholderAd.SHOW && event != PlaceholderAd.CLICK)) {
                return false;
            }
            if (event == PlaceholderAd.SHOW) {
                listener.onAdShow();
            } else {
                listener.onAdClicked();
            }
            return true;
        });
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getDrawView(Context context) {
        return ad.view(context);
    }
}
