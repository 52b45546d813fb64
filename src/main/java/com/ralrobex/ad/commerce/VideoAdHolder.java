/*
 * Holds one video interstitial for showing. At construction it reuses the ad from VideoAdPool if
 * that ad already has a cache. Otherwise it creates its own RewardVideoAd with three retries and a
 * resume hook that reloads the ad when needsReload(false) is true.
 */
package com.ralrobex.ad.commerce;

import android.app.Activity;
import android.content.Context;

import com.ralrobex.ad.commerce.interstitial.InterstitialAd;
import com.ralrobex.ad.commerce.opt.RewardVideoAd;
import com.garvira.application.SecureApplication;

import flow.frame.util.SimpleActivityLifecycleCallbacks;

public class VideoAdHolder{

    public static final String TAG = VideoAdHolder.class.getSimpleName();
    private static VideoAdHolder instance = null;
    private final InterstitialAd adHolder;


    /**
     * Double-checked creation under the class lock. The context and position matter only on the
     * first call.
     */
    public static VideoAdHolder getInstance(Context context, int adPosition) {
        if (instance == null) {
            synchronized (VideoAdHolder.class) {
                if (instance == null) {
                    instance = new VideoAdHolder(context, adPosition);
                }
            }
        }

        return instance;
    }

    private VideoAdHolder(Context context, int adPosition) {

        // This also creates the VideoAdPool singleton, which registers its own resume hook for the
        // borrowed ad.
        if (VideoAdPool.getInstance(context, adPosition).getAdHolder().hasCache()){
            adHolder = VideoAdPool.getInstance(context, adPosition).getAdHolder();
        }else {
            adHolder = new RewardVideoAd(TAG, context, CommerceEnv.INSTANCE, adPosition, true);

            adHolder.setRetryCount(3);
            // The hook is added only for this holder's own ad. A borrowed ad is reloaded by
            // VideoAdPool's hook.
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
    }

    public InterstitialAd getAdHolder() {
        return adHolder;
    }
}
