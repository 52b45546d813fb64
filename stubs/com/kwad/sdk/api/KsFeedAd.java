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
        ad.setListener(PlaceholderAd.calls(() -> listener, AdInteractionListener::onAdShow,
                AdInteractionListener::onDislikeClicked, AdInteractionListener::onAdClicked));
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getFeedView(Context context) {
        return ad.view(context);
    }
}
