/*
 * A full-screen video source is registered with the loader here. prepare adds loadAd as the
 * external loader for AD_TYPE, and loadAd asks the SDK load manager for videos and reports the
 * first one. showAd hands display to KsInterstitialVideoOpt, so both kinds of video share one show
 * path.
 */
package com.ralrobex.ad.commerce.opt;

import android.app.Activity;
import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.ralrobex.ad.commerce.interstitial.AdOpt;
import com.ralrobex.ad.commerce.interstitial.InterstitialAd;
import com.ralrobex.ad.commerce.interstitial.KsInterstitialVideoOpt;

import java.util.List;

import flow.frame.ad.AdType;
import flow.frame.ad.loader.AdLoader;
import flow.frame.lib.IAdHelper;

/**
 * Kuaishou full-screen video (KsFullScreenVideoAd), loaded through the Kuaishou SDK and shown over
 * the activity.
 */
public class KsFullScreenOpt extends AdOpt {
    private static final AdType AD_TYPE = new AdType(69, 6);
    public static final KsFullScreenOpt INSTANCE = new KsFullScreenOpt();

    private KsFullScreenOpt() {
        super(KsFullScreenOpt.class.getSimpleName(), AD_TYPE);
    }

    @Override
    protected Class[] getAdClasses() {
        return new Class[]{KsFullScreenVideoAd.class};
    }

    @Override
    public boolean isSupported(Object adObject) {
        return adObject instanceof KsFullScreenVideoAd;
    }

    @Override
    public void prepare(AdLoader ad, IAdHelper.IAdLoader loader) {
        super.prepare(ad, loader);
        // This registration is what lets the loader reach loadAd for AD_TYPE.
        loader.addOutAdLoader(AD_TYPE, this::loadAd);
    }

    private void loadAd(Context context, IAdHelper.IOutLoaderListener listener, IAdHelper.IAdSource adSource) {
        // The ad unit ID must be a decimal number. Otherwise Long.valueOf throws
        // NumberFormatException and no request is made.
        KsScene scene = new KsScene.Builder(Long.valueOf(adSource.getAdUnitId())).build();
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                // The SDK's error code is passed on unchanged.
                listener.onException(code);
            }

            @Override
            public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads) {
                // Only the first video is used, so from a list of two the second is dropped.
                KsFullScreenVideoAd ad = flow.frame.util.ListUtils.first(ads);
                if (ad == null) {
                    // When no first ad is found, the load fails with code 0, so onFinish never
                    // receives null.
                    listener.onException(0);
                } else {
                    listener.onFinish(ad);
                }
            }
        });
    }

    /** Shown as the Kuaishou interstitial video is, its events going to the interstitial. */
    @Override
    public void showAd(InterstitialAd interstitialAd, Activity activity, Context context, Object adObject) {
        KsInterstitialVideoOpt.INSTANCE.showAd(interstitialAd, activity, context, adObject);
    }
}
