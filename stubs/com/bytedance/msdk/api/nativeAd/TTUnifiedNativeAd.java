package com.bytedance.msdk.api.nativeAd;

import android.content.Context;

import com.bytedance.msdk.api.AdSlot;

import adstandin.PlaceholderAd;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Pangle mediation (GroMore) SDK's native ad loader: answers with placeholder ads. */
public class TTUnifiedNativeAd {
    private final Context context;

    public TTUnifiedNativeAd(Context context, String adUnitId) {
        this.context = context;
    }

    /**
     * Loading never calls onAdLoadedFial here, unlike the real SDK, whose requests can fail.
     */
    public void loadAd(AdSlot slot, TTNativeAdLoadCallback callback) {
        PlaceholderAd.post(() -> {
            List<TTNativeAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(slot.getAdCount(), 1); i++) {
                ads.add(new TTNativeAd(context));
            }
            callback.onAdLoaded(ads);
        });
    }
}
