/*
 * Ad source for Pangle feed ads, kept as one shared instance. It requests a single ad type and
 * matches only TTFeedAd objects, through AdProvider's default class check.
 */
package com.ralrobex.ad.commerce.view;

import com.bytedance.sdk.openadsdk.TTFeedAd;

import flow.frame.ad.AdType;

/**
 * Pangle feed ad (TTFeedAd) source of the coin banners.
 */
public class CoinAdConfig extends AdProvider {
    public static final String TAG = CoinAdConfig.class.getSimpleName();
    private static final AdType AD_TYPE = new AdType(64, 7);

    public static final CoinAdConfig INSTANCE = new CoinAdConfig();

    private CoinAdConfig() {
        super(TAG, AD_TYPE);
    }

    @Override
    protected Class[] getSupportedClasses() {
        return new Class[]{TTFeedAd.class};
    }
}
