package com.kwad.sdk.api;

import android.app.Activity;

/** Stand-in for the Kuaishou ad SDK's reward video: the placeholder ad over the activity. */
public class KsRewardVideoAd extends KsVideoAd<KsRewardVideoAd.RewardAdInteractionListener> {

    public interface RewardAdInteractionListener extends KsVideoAd.Listener {
        void onRewardVerify();
    }

    /**
     * onRewardVerify is never called here, unlike the Kuaishou SDK, which calls it when the reward
     * is earned.
     */
    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, Object videoPlayConfig) {
        show(activity);
    }
}
