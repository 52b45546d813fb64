package com.bytedance.msdk.api.nativeAd;

import android.content.Context;
import android.view.View;

import adstandin.PlaceholderAd;

/** Stand-in for the Pangle mediation (GroMore) SDK's native ad: its express view is the placeholder ad. */
public class TTNativeAd {
    private final Context context;
    private final PlaceholderAd ad = new PlaceholderAd(this, 0xFF0B7A75, false);
    private TTNativeAdListener listener;

    public TTNativeAd(Context context) {
        this.context = context;
        ad.setListener(event -> {
            if (listener == null || (event != PlaceholderAd.SHOW && event != PlaceholderAd.CLICK)) {
                return false;
            }
            if (event == PlaceholderAd.SHOW) {
                listener.onAdShow();
            } else {
                listener.onAdClick();
            }
            return true;
        });
    }

    public View getExpressView() {
        return ad.view(context);
    }

    public void render() {
    }

    public void setTTNativeAdListener(TTNativeAdListener listener) {
        this.listener = listener;
    }
}
