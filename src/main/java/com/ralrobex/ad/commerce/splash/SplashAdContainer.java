/*
 * Drives one splash screen's ad. setAdListener starts loading in AdConfigHelper's shared pool and
 * attaches the caller's load listener. show places a loaded Pangle splash view into the container
 * and wires its show, click, skip and time-over callbacks. reset and destroy undo the request or
 * the listener. adRequested records whether setAdListener has run since the last reset. Skip and
 * time-over both end in SplashAdListener.onAdFinished, so the screen moves on either way.
 */
package com.ralrobex.ad.commerce.splash;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTSplashAd;

import flow.frame.ad.loader.AdLoader;

/**
 * Requests the splash ad from AdConfigHelper's pool and shows it in the splash screen's container;
 * its skip or end tells the splash screen.
 */
public class SplashAdContainer {
    private final SplashAdListener splashListener;
    /**
     * Kept so that destroy can detach it and onAdSkip can reach it.
     */
    private AdLoader.AdLoadListener adListener;
    private boolean adRequested;

    public SplashAdContainer(SplashAdListener splashListener) {
        this.splashListener = splashListener;
    }

    /** Requests the splash ad; the listener hears its load, show and click. */
    public void setAdListener(AdLoader.AdLoadListener listener) {
        adListener = listener;
        adRequested = true;
        AdConfigHelper.sdkHolder.load();
        AdConfigHelper.sdkHolder.getAd().addLoadListener(listener);
    }

    public boolean isAdRequested() {
        return adRequested;
    }

    /** Puts the loaded splash ad into the container; false with none loaded. */
    public boolean show(final ViewGroup container) {
        return AdConfigHelper.sdkHolder.addListener((ad, handled) -> {
            Object adObject = ad.getAdResult().adObject;
            // A GDT SplashAD is not shown here. Returning false leaves handled untouched.
            if (!(adObject instanceof TTSplashAd)) {
                return false;
            }
            TTSplashAd splashAd = (TTSplashAd) adObject;
            splashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    ad.onAdClicked(splashAd);
                }

                @Override
                public void onAdShow(View view, int type) {
                    ad.onAdShowed(splashAd);
                }

                @Override
                public void onAdSkip() {
                    // Skip tells the load listener first and then ends the screen. Time-over ends
                    // the screen without a skip event.
                    if (adListener != null) {
                        adListener.onAdSkip(ad);
                    }
                    splashListener.onAdFinished();
                }

                @Override
                public void onAdTimeOver() {
                    splashListener.onAdFinished();
                }
            });
            // Clears any earlier view so the container holds only this splash.
            container.removeAllViews();
            container.addView(splashAd.getSplashView());
            handled[0] = true;
            return true;
        });
    }

    public void detach(ViewGroup container) {
        container.removeAllViews();
    }

    /** Drops the loaded or loading splash ad, so the next request loads a new one. */
    public void reset() {
        AdConfigHelper.sdkHolder.release();
        adRequested = false;
    }

    public void destroy() {
        // Only the listener is removed here; unlike reset, this keeps the pool's ad.
        AdLoader ad = AdConfigHelper.sdkHolder.getAd();
        if (ad != null && adListener != null) {
            ad.removeListener(adListener);
        }
    }
}
