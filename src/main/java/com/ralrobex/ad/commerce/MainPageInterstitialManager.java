/*
 * Keeps one pool of main-page interstitial ads. preload builds the pool unless the current one is
 * loading or ready. It then hooks activity resume to reloadIfNeeded on the current pool and starts
 * a load. Callers read state and ads through isReady, isLoading, getAd and registerListener, which
 * return false or null before the first preload.
 */
package com.ralrobex.ad.commerce;

import android.app.Activity;
import android.content.Context;

import com.ralrobex.ad.commerce.interstitial.InterstitialAd;
import com.cs.bd.commerce.util.LogUtils;
import com.garvira.application.SecureApplication;

import flow.frame.ad.AdPool;
import flow.frame.ad.loader.AdLoader;
import flow.frame.util.SimpleActivityLifecycleCallbacks;

/**
 * Same pattern as AioInterstitialAdManager, but with mainPageAdTypes and an explicit release.
 */
public class MainPageInterstitialManager{
    public static final String TAG = MainPageInterstitialManager.class.getSimpleName();
    /**
     * This position is static, and the pool's newAd reads it whenever it creates an ad. A
     * getInstance call with a new id therefore changes the position of later ads without
     * rebuilding the pool.
     */
    private static int adPosition;

    private AdPool<InterstitialAd> adPool;
    private SimpleActivityLifecycleCallbacks resumeCallback;
    private static MainPageInterstitialManager instance = null;

    static MainPageInterstitialManager getInstance(Context context, int adId) {
        LogUtils.d("MainPageInterstitialAdPool","adId:"+adId);

        if (instance == null) {
            instance = new MainPageInterstitialManager(context, adId);
        }
        adPosition = adId;
        return instance;
    }

    MainPageInterstitialManager(Context context, int adId) {
        adPosition = adId;
    }

    public boolean isReady() {
        return adPool != null && adPool.isReady();
    }

    public boolean isLoading() {
        return adPool != null && adPool.isLoading();
    }

    public boolean registerListener(AdPool.Listener<InterstitialAd> listener) {
        return adPool != null && adPool.addListener(listener);
    }

    /**
     * The released pool stays in adPool. The next preload replaces it unless it still reports
     * loading or ready.
     */
    public void destroy() {
        if (adPool != null) {
            adPool.release();
        }
    }

    public void preload(Context context) {
        // A pool that is loading or already holds an ad is kept, so repeated preload calls do not
        // throw away an ad in progress or one that is waiting to be shown.
        if (adPool != null && (adPool.isLoading()||adPool.isReady())) {
            return;
        }
        if (adPool!=null){
            adPool.release();
        }
        adPool = new AdPool<>(TAG, context, new AdPool.Provider() {
            @Override
            public void onLoaderChanged(AdLoader from) {
                onAdChanged((InterstitialAd) from);
            }

            @Override
            public AdLoader createLoader(Context context) {
                return newAd(context);
            }

            public InterstitialAd newAd(Context context) {
                // The position is read when each ad is created, not when the pool is built.
                InterstitialAd ad = new InterstitialAd(TAG, context, CommerceEnv.INSTANCE, adPosition, AioInterstitialAdManager.mainPageAdTypes);
                    ad.setRetryCount(3);
                return ad;
            }

            public void onAdChanged(InterstitialAd from) {
                // nothing to do
            }

            @Override
            public boolean isAutoRefill() {
                return true;
            }
        });
        // Replaced on each rebuild. At resume it reads the current adPool.
        SecureApplication.getApp().unregisterActivityLifecycleCallbacks(resumeCallback);
        resumeCallback = new SimpleActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                super.onActivityResumed(activity);
                // The field is read when the activity resumes, so it reaches the pool that is
                // current at that moment.
                adPool.reloadIfNeeded();
            }
        };
        SecureApplication.getApp().registerActivityLifecycleCallbacks(resumeCallback);
        // The load starts only after the resume hook is in place.
        adPool.load();
        LogUtils.i("8697","8697请求成功");
    }

    public InterstitialAd getAd() {
        // Returns null until preload has created a pool.
        return adPool != null ? adPool.getAd() : null;
    }
}
