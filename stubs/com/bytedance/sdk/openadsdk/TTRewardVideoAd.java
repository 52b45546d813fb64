package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import adstandin.PlaceholderAd;

/** Stand-in for the Pangle ad SDK's reward video: the placeholder ad over the activity. */
public class TTRewardVideoAd {
    private final PlaceholderAd ad = new PlaceholderAd(this, 0xFFE8590C, true);

    public void showRewardVideoAd(Activity activity) {
        // Pangle plays the reward video in an activity of its own rather than over the given one.
        ad.showOver(activity);
    }
}
