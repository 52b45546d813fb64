package com.bytedance.msdk.api;

/** Stand-in for the Pangle mediation (GroMore) SDK's AdMob native settings (the stand-in's ads take none). */
public class AdmobNativeAdOptions {

    public AdmobNativeAdOptions setAdChoicesPlacement(int placement) {
        return this;
    }

    public AdmobNativeAdOptions setRequestMultipleImages(boolean multiple) {
        return this;
    }

    public AdmobNativeAdOptions setReturnUrlsForImageAssets(boolean urls) {
        return this;
    }
}
