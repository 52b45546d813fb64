package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

/** Stand-in for the Pangle ad SDK's feed ad: an image ad whose view is the placeholder ad. */
public class TTFeedAd extends TTNativeAd {

    public TTFeedAd(Context context) {
        super(context);
    }

    /**
     * Fixed here, unlike real ads' own mode.
     */
    public int getImageMode() {
        return 3;
    }

    public View getAdView() {
        return ad.view(context);
    }
}
