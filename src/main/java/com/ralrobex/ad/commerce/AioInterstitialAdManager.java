/*
 * A single interstitial pool is kept for the app. preload builds it from interstitialAdTypes and
 * starts it, and every activity resume asks the current pool to reload if needed. Callers take ads
 * with getAd and watch the pool through registerListener. Until preload runs, every query returns
 * false or null. The provider reads adPosition each time it creates a loader, so the latest
 * getInstance call decides the position of later loads.
 */
package com.ralrobex.ad.commerce;

import android.app.Activity;
import android.content.Context;

import com.ralrobex.ad.commerce.interstitial.AdOpt;
import com.ralrobex.ad.commerce.opt.BaiduInterstitialOpt;
import com.ralrobex.ad.commerce.interstitial.GdtFullScreenOpt;
import com.ralrobex.ad.commerce.interstitial.GdtInterstitialOpt;
import com.ralrobex.ad.commerce.interstitial.InterstitialAd;
import com.ralrobex.ad.commerce.opt.KsFullScreenOpt;
import com.ralrobex.ad.commerce.interstitial.KsInterstitialVideoOpt;
import com.ralrobex.ad.commerce.interstitial.MsdkInterstitialOpt;
import com.ralrobex.ad.commerce.opt.TtFullScreenOpt;
import com.ralrobex.ad.commerce.opt.TtInterstitialOpt;
import com.garvira.application.SecureApplication;

import flow.frame.ad.AdPool;
import flow.frame.ad.loader.AdLoader;
import flow.frame.util.SimpleActivityLifecycleCallbacks;

/**
 * Shared holder of one interstitial AdPool. The pool is created lazily by preload and refills
 * itself after an ad is used.
 */
public class AioInterstitialAdManager {
    //槽位ID ， 开发者自己的广告槽ID
    protected int adPosition;

    /**
     * This is null until the first preload, and it is replaced whenever preload finds the old pool
     * neither loading nor ready.
     */
    private AdPool<InterstitialAd> adPool;
    /**
     * It is kept so the next preload can unregister it before registering its replacement, which
     * leaves one resume hook at a time.
     */
    private SimpleActivityLifecycleCallbacks resumeCallback;
    private static AioInterstitialAdManager instance;

    /**
     * Only the first call's context is used. Every call overwrites adPosition, and loaders created
     * later read the new value.
     */
    static AioInterstitialAdManager getInstance(Context context, int adPosition) {
        if (instance == null) {
            instance = new AioInterstitialAdManager(context, adPosition);
        }
        instance.adPosition = adPosition;
        return instance;
    }

    /**
     * The context is not stored, because preload receives its own.
     */
    AioInterstitialAdManager(Context context, int adPosition) {
        this.adPosition = adPosition;
    }

    public boolean isReady() {
        return adPool != null && adPool.isReady();
    }

    public boolean isLoading() {
        return adPool != null && adPool.isLoading();
    }

    /**
     * Returns false until preload has built the pool. A listener passed before then is not kept.
     */
    public boolean registerListener(AdPool.Listener<InterstitialAd> listener) {
        return adPool != null && adPool.addListener(listener);
    }

    public void preload(Context context) {
        // A pool that is still loading or already holds an ad is kept. Otherwise a new pool
        // replaces it.
        if (adPool != null && (adPool.isLoading() || adPool.isReady())) {
            return;
        }
        // This line is reached on the first call, or when the old pool is neither loading nor
        // ready. A ready pool is kept even if it was built with a different context.
        adPool = new AdPool<>("InterstitialAdPool", context, new AdPool.Provider() {
            @Override
            public void onLoaderChanged(AdLoader from) {
                onAdChanged((InterstitialAd) from);
            }

            @Override
            public AdLoader createLoader(Context context) {
                return newAd(context);
            }

            public InterstitialAd newAd(Context context) {
                // adPosition is read each time a loader is created, so a later getInstance call
                // changes future refills.
                InterstitialAd ad = new InterstitialAd("InterstitialAdPool", context, CommerceEnv.INSTANCE, adPosition, interstitialAdTypes);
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
        // Each rebuild of the pool swaps the resume callback for a new one. It reads the adPool
        // field at resume time, so it always reloads the current pool.
        SecureApplication.getApp().unregisterActivityLifecycleCallbacks(resumeCallback);
        resumeCallback = new SimpleActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                super.onActivityResumed(activity);
                adPool.reloadIfNeeded();
            }
        };
        SecureApplication.getApp().registerActivityLifecycleCallbacks(resumeCallback);
        // Loading starts only after the resume hook is registered, so a resume during the first
        // load already reaches this pool.
        adPool.load();
    }

    /**
     * This is the provider list passed to every loader this class creates. mainPageAdTypes is not
     * used by this class.
     */
    static final AdOpt[] interstitialAdTypes = new AdOpt[] {
            TtInterstitialOpt.INSTANCE,
            GdtInterstitialOpt.INSTANCE,
            BaiduInterstitialOpt.INSTANCE,
            KsFullScreenOpt.INSTANCE,
            GdtFullScreenOpt.INSTANCE,
            KsInterstitialVideoOpt.INSTANCE,
            TtFullScreenOpt.INSTANCE,
            MsdkInterstitialOpt.INSTANCE
    };
    /**
     * A shorter provider list, used by MainPageInterstitialManager.
     */
    static final AdOpt[] mainPageAdTypes = new AdOpt[] {
            TtInterstitialOpt.INSTANCE,
            GdtInterstitialOpt.INSTANCE,
            GdtFullScreenOpt.INSTANCE,
            KsFullScreenOpt.INSTANCE,
            MsdkInterstitialOpt.INSTANCE,
    };

    /**
     * Null before preload has run.
     */
    public InterstitialAd getAd() {
        return adPool != null ? adPool.getAd() : null;
    }
}
