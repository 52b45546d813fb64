package com.kwad.sdk.api;

import android.app.Activity;

/** Stand-in for the Kuaishou ad SDK's full-screen video: the placeholder ad over the activity. */
public class KsFullScreenVideoAd extends KsVideoAd<KsFullScreenVideoAd.FullScreenVideoAdInteractionListener> {

    public interface FullScreenVideoAdInteractionListener extends KsVideoAd.Listener {
        void onSkippedVideo();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * onSkippedVideo is never called here, unlike the Kuaishou SDK, which calls it when the video
     * is skipped.
     */
    public void showFullScreenVideoAd(Activity activity, Object videoPlayConfig) {
        show(activity);
    }
}
