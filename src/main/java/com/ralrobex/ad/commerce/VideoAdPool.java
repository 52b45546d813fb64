/*
 * Owns one singleton RewardVideoAd for a given position, with three retries. A resume hook loads
 * it whenever needsReload(false) is true. The constructor does not load the ad itself. The first
 * activity resume after creation checks whether a load is needed. VideoAdHolder borrows this ad
 * when it already has a cache.
 */
package com.ralrobex.ad.commerce;

import android.app.Activity;
import android.content.Context;

import com.ralrobex.ad.commerce.interstitial.InterstitialAd;
import com.ralrobex.ad.commerce.opt.RewardVideoAd;
import com.garvira.application.SecureApplication;

import flow.frame.util.SimpleActivityLifecycleCallbacks;

public class VideoAdPool {

    public static final String TAG = VideoAdPool.class.getSimpleName();
    private static VideoAdPool instance = null;
    private final InterstitialAd adHolder;


    /**
     * Double-checked creation under the class lock. Later calls with a different position get the
     * first instance unchanged.
     */
    public static VideoAdPool getInstance(Context context, int adPosition) {
        if (instance == null) {
            synchronized (VideoAdPool.class) {
                if (instance == null) {
                    instance = new VideoAdPool(context, adPosition);
                }
            }
        }
        return instance;
    }

    private VideoAdPool(Context context, int adPosition) {

        adHolder = new RewardVideoAd(TAG, context, CommerceEnv.INSTANCE, adPosition, true);

        adHolder.setRetryCount(3);
        // The hook reads getAdHolder on each resume, so it always checks this instance's single
        // ad.
        SecureApplication.getApp().registerActivityLifecycleCallbacks(new SimpleActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                super.onActivityResumed(activity);
                if (getAdHolder().needsReload(false)) {
                    getAdHolder().load();
                }
            }
        });
    }

    public InterstitialAd getAdHolder() {
        return adHolder;
    }
}
