/*
 * Manages a lazily built pool of interstitial ads for one placement. Nothing exists until preload
 * runs: it builds an AdPool whose provider creates InterstitialAd loaders, and swaps in an
 * activity-resume hook that asks the current pool to reload when needed. Before preload, the query
 * methods answer false or null instead of touching the pool.
 */
package com.ralrobex.ad.commerce;

import android.app.Activity;
import android.content.Context;

import com.ralrobex.ad.commerce.interstitial.InterstitialAd;
import com.garvira.application.SecureApplication;

import flow.frame.ad.AdPool;
import flow.frame.ad.loader.AdLoader;
import flow.frame.util.SimpleActivityLifecycleCallbacks;

public class InterstitialAdManager {
    public static final String TAG = InterstitialAdManager.class.getSimpleName();

    private static InterstitialAdManager instance = null;
    private AdPool<InterstitialAd> adLoader;
    private SimpleActivityLifecycleCallbacks resumeCallback;
    /**
     * Static and rewritten by every getInstance call; loaders read it when they are created, so
     * the latest position wins, not the one the instance was built with.
     */
    private static int adPosition;

    /**
     * The constructor ignores the context and keeps only the position.
     */
    static InterstitialAdManager getInstance(Context context, int position) {
        if (instance == null) {
            instance = new InterstitialAdManager(context, position);
        }
        adPosition = position;
        return instance;
    }

    InterstitialAdManager(Context context, int position) {
        adPosition = position;
    }

    /**
     * False until preload has built a pool.
     */
    public boolean isLoaded() {
        if (adLoader != null) {
            return adLoader.isReady();
        }
        return false;
    }

    public boolean isLoading() {
        if (adLoader != null) {
            return adLoader.isLoading();
        }
        return false;
    }

    public boolean registerListener(AdPool.Listener<InterstitialAd> listener) {
        if (adLoader != null) {
            return adLoader.addListener(listener);
        }
        return false;
    }

    public void preload(Context context) {
        // A pool that is loading or already holds an ad is kept; otherwise a new pool replaces the
        // field.
        if (adLoader != null && (adLoader.isLoading() || adLoader.isReady())) {
            return;
        }
        adLoader = new AdPool<InterstitialAd>(TAG, context, new AdPool.Provider() {

            @Override
            public boolean isAutoRefill() {
                return true;
            }

            @Override
            public void onLoaderChanged(AdLoader loadable) {
                onAdChanged((InterstitialAd) loadable);
            }

            @Override
            public AdLoader createLoader(Context context) {
                return newAd(context);
            }

            public InterstitialAd newAd(Context context) {
                InterstitialAd ad = new InterstitialAd(TAG, context, CommerceEnv.INSTANCE, adPosition, AioInterstitialAdManager.mainPageAdTypes);
                ad.setRetryCount(3);
                return ad;
            }

            public void onAdChanged(InterstitialAd ad) {
            }
        });
        // Each replacement swaps the resume callback on the application for a new one. It reads
        // the adLoader field, so it forwards to the latest loader.
        SecureApplication.getApp().unregisterActivityLifecycleCallbacks(resumeCallback);
        resumeCallback = new SimpleActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                super.onActivityResumed(activity);
                adLoader.reloadIfNeeded();
            }
        };
        SecureApplication.getApp().registerActivityLifecycleCallbacks(resumeCallback);
        // The new pool starts loading right away, and later activity resumes call reloadIfNeeded
        // on it.
        adLoader.load();
    }

    public InterstitialAd getAd() {
        if (adLoader != null) {
            return adLoader.getAd();
        }
        return null;
    }
}
