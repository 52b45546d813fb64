/*
 * Pangle native ad source, kept as one shared instance, that asks for no ad type of its own.
 * matchesAd narrows the TTNativeAd class check by excluding TTFeedAd, which leaves those ads to
 * CoinAdConfig.
 */
package com.ralrobex.ad.commerce.view;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;

/**
 * Pangle native ad (TTNativeAd other than a feed ad) source of the red-paper banners.
 */
public class TTNativeAdProvider extends AdProvider {
    public static final TTNativeAdProvider INSTANCE = new TTNativeAdProvider();

    private TTNativeAdProvider() {
        super(TTNativeAdProvider.class.getSimpleName());
    }

    @Override
    protected Class[] getSupportedClasses() {
        return new Class[]{TTNativeAd.class};
    }

    @Override
    public boolean matchesAd(Object ad) {
        return ad instanceof TTNativeAd && !(ad instanceof TTFeedAd);
    }
}
