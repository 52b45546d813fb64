/*
 * Registers Pangle's full-screen video as one interstitial option. A single shared instance names
 * the SDK class it needs, accepts only ad objects of that class, and shows one by handing the
 * activity to the SDK.
 */
package com.ralrobex.ad.commerce.opt;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.ralrobex.ad.commerce.interstitial.AdOpt;
import com.ralrobex.ad.commerce.interstitial.InterstitialAd;

import flow.frame.ad.AdType;

/**
 * Pangle full-screen video (TTFullScreenVideoAd), shown over the activity.
 */
public class TtFullScreenOpt extends AdOpt {
    public static final TtFullScreenOpt INSTANCE = new TtFullScreenOpt();

    private TtFullScreenOpt() {
        super(TtFullScreenOpt.class.getSimpleName(), new AdType(64, 6));
    }

    @Override
    protected Class[] getAdClasses() {
        return new Class[]{TTFullScreenVideoAd.class};
    }

    @Override
    public boolean isSupported(Object adObject) {
        return adObject instanceof TTFullScreenVideoAd;
    }

    /**
     * adObject must already have passed isSupported, or the cast throws ClassCastException. The ad
     * and context arguments go unused.
     */
    @Override
    public void showAd(InterstitialAd ad, Activity activity, Context context, Object adObject) {
        ((TTFullScreenVideoAd) adObject).showFullScreenVideoAd(activity);
    }
}
