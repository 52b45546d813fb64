/*
 * Registers Pangle's express interstitial as an interstitial option, kept as one shared instance.
 * It names TTNativeExpressAd as its SDK class, accepts only objects of that class and shows one
 * over the given activity.
 */
package com.ralrobex.ad.commerce.opt;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.ralrobex.ad.commerce.interstitial.AdOpt;
import com.ralrobex.ad.commerce.interstitial.InterstitialAd;

import flow.frame.ad.AdType;

/**
 * Pangle express interstitial (TTNativeExpressAd), shown over the activity. Its show, click and
 * close reach the interstitial through the loader.
 */
public class TtInterstitialOpt extends AdOpt {
    public static final TtInterstitialOpt INSTANCE = new TtInterstitialOpt();

    private TtInterstitialOpt() {
        super(TtInterstitialOpt.class.getSimpleName(), new AdType(64, 2));
    }

    @Override
    protected Class[] getAdClasses() {
        return new Class[]{TTNativeExpressAd.class};
    }

    @Override
    public boolean isSupported(Object adObject) {
        return adObject instanceof TTNativeExpressAd;
    }

    /**
     * Shows through showInteractionExpressAd. adObject must already have passed isSupported, since
     * the cast throws otherwise.
     */
    @Override
    public void showAd(InterstitialAd ad, Activity activity, Context context, Object adObject) {
        ((TTNativeExpressAd) adObject).showInteractionExpressAd(activity);
    }
}
