/*
 * The SDK interstitial is plugged into the loader here. prepare registers loadAd as the external
 * loader for AD_TYPE. loadAd turns the SDK callbacks into the listener's finish, show, click,
 * close and exception calls, and showAd later displays the object it produced. isSupported and
 * getAdClasses both accept only the SDK's InterstitialAd class.
 */
package com.ralrobex.ad.commerce.opt;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.ralrobex.ad.commerce.interstitial.AdOpt;

import flow.frame.ad.AdType;
import flow.frame.ad.loader.AdLoader;
import flow.frame.lib.IAdHelper;

/**
 * Baidu interstitial, loaded through the Baidu SDK and shown over the activity. Its events go to
 * the loader's listener.
 */
public class BaiduInterstitialOpt extends AdOpt {
    private static final AdType AD_TYPE = new AdType(71, 2);
    public static final BaiduInterstitialOpt INSTANCE = new BaiduInterstitialOpt();

    private BaiduInterstitialOpt() {
        super(BaiduInterstitialOpt.class.getSimpleName(), AD_TYPE);
    }

    @Override
    protected Class[] getAdClasses() {
        return new Class[]{InterstitialAd.class};
    }

    @Override
    public boolean isSupported(Object adObject) {
        return adObject instanceof InterstitialAd;
    }

    @Override
    public void prepare(AdLoader ad, IAdHelper.IAdLoader loader) {
        super.prepare(ad, loader);
        // Without this registration, the loader has nothing to call for this ad type.
        loader.addOutAdLoader(AD_TYPE, this::loadAd);
    }

    private void loadAd(Context context, IAdHelper.IOutLoaderListener listener, IAdHelper.IAdSource adSource) {
        // Each load creates a new SDK object, using the ad unit ID of the source being served.
        final InterstitialAd ad = new InterstitialAd(context, adSource.getAdUnitId());
        ad.setListener(new InterstitialAdListener() {
            @Override
            public void onAdReady() {
                listener.onFinish(ad);
            }

            @Override
            public void onAdPresent() {
                listener.onAdShowed(ad);
            }

            @Override
            public void onAdClick(InterstitialAd clicked) {
                // The object made in loadAd is reported rather than the clicked argument, so the
                // listener gets the same instance it received in onFinish.
                listener.onAdClicked(ad);
            }

            @Override
            public void onAdDismissed() {
                listener.onAdClosed(ad);
            }

            @Override
            public void onAdFailed(String reason) {
                // The reason text is dropped, so every failure reaches the listener as code 0.
                listener.onException(0);
            }
        });
        ad.loadAd();
    }

    /**
     * adObject must be an SDK InterstitialAd, which isSupported checks, and the wrapper and
     * context go unused.
     */
    @Override
    public void showAd(com.ralrobex.ad.commerce.interstitial.InterstitialAd ad, Activity activity, Context context, Object adObject) {
        ((InterstitialAd) adObject).showAd(activity);
    }
}
