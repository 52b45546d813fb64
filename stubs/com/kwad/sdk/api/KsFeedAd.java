package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import adstandin.PlaceholderAd;

/** Stand-in for the Kuaishou ad SDK's feed ad: its view is the placeholder ad; closing it is a dislike. */
public class KsFeedAd {
    private final PlaceholderAd ad = new PlaceholderAd(this, 0xFF7B3FC4, false);
    private AdInteractionListener listener;

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();
    }

    public KsFeedAd() {
        ad.setListener(event -> {
            if (listener == null || event == PlaceholderAd.VIDEO_END) {
                return false;
            }
            if (event == PlaceholderAd.SHOW) {
                listener.onAdShow();
            } else if (event == PlaceholderAd.CLOSE) {
                listener.onDislikeClicked();
            } else {
                listener.onAdClicked();
            }
            return true;
        });
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getFeedView(Context context) {
        return ad.view(context);
    }
}
