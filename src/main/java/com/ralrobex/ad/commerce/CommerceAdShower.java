/*
 * Shows a video interstitial from the VideoAdHolder singleton at a position chosen by test mode.
 * If the ad has a cache, it is shown at once and the method returns true. Otherwise a load starts
 * and the method returns false, so the caller has to try again later.
 */
package com.ralrobex.ad.commerce;

import android.app.Activity;

import com.ralrobex.ad.commerce.interstitial.InterstitialAd;
import com.cs.bd.commerce.util.LogUtils;
import com.garvira.data.AppConfig;

import flow.frame.ad.loader.AdLoader;

public class CommerceAdShower {

    private static int getAdPosition(){
        // VideoAdHolder keeps the position from its first creation, so switching test mode later
        // does not change the ad already held.
        return AppConfig.getInstance().isTestMode() ? 698 : 8895;
    }


    public static InterstitialAd getVideoAd(){
        return VideoAdHolder.getInstance(CommerceAdHelper.getDummyActivity(), getAdPosition()).getAdHolder();
    }

    public static boolean showVideoAd(Activity activity, AdLoader.AdLoadListener listener){
        return tryShow(getVideoAd(), activity, listener);
    }

    /**
     * On a cache miss the listener is not attached, so it gets no events from the load started
     * here.
     */
    private static boolean tryShow(InterstitialAd ad, Activity activity, AdLoader.AdLoadListener listener) {
        if (ad.hasCache()) {
            LogUtils.d("CommerceAd",
                    "showVideo_adPos : \u7a7f\u5c71\u7532\u63d2\u5c4f\u89c6\u9891\u5b58\u5728\u7f13\u5b58\uff0c\u7acb\u5373\u5c55\u793a");
            showAd(ad, activity, listener);
            return true;
        } else {
            ad.load();
            return false;
        }
    }

    private static void showAd(InterstitialAd ad, Activity activity, AdLoader.AdLoadListener listener) {
        // The listener is added before showOnce so it receives the events from this display.
        ad.addLoadListener(listener);
        ad.showOnce(activity, activity);
    }

}
