/*
 * Resolves placement numbers by test mode and hands out the result, secondary banner and video
 * ads. showVideo shows a cached video at once with the caller's listener, or starts a load and
 * returns false so the caller can try again later.
 */
package com.ralrobex.ad.commerce;

import android.app.Activity;

import com.ralrobex.ad.commerce.interstitial.InterstitialAd;
import com.cs.bd.commerce.util.LogUtils;
import com.garvira.data.AppConfig;

import flow.frame.ad.loader.AdLoader;

public class CommerceAdManager {
    private static int getInterstitialId() {
        return AppConfig.getInstance().isTestMode() ? 699 : 8897;
    }

    public static int getVideoId() {
        return AppConfig.getInstance().isTestMode() ? 710 : 8895;
    }

    private static int getBannerId() {
        return AppConfig.getInstance().isTestMode() ? 700 : 8899;
    }

    public static ResultCommerceAd getResultAd() {
        return ResultCommerceAd.getInstance(CommerceAdHelper.getDummyActivity(), getInterstitialId());
    }

    public static BaseCommerceAd getSecondaryAd() {
        return SecondaryBannerManager.getInstance(CommerceAdHelper.getDummyActivity(), getBannerId());
    }

    public static InterstitialAd getVideoAd() {
        return VideoAdPool.getInstance(CommerceAdHelper.getDummyActivity(), getVideoId()).getAdHolder();
    }

    public static boolean showVideo(Activity activity, final AdLoader.AdLoadListener listener) {
        InterstitialAd ad = getVideoAd();
        return tryShowVideo(ad, activity, listener);
    }

    /**
     * The listener is only attached on the cached path; when nothing is cached the load starts
     * without it, so the caller must call again to show.
     */
    private static boolean tryShowVideo(InterstitialAd ad, Activity activity, final AdLoader.AdLoadListener listener) {
        if (ad.hasCache()) {
            LogUtils.d("CommerceAd", "showVideo_adPos : 穿山甲插屏视频存在缓存，立即展示");
            showCachedVideo(ad, activity, listener);
            return true;
        } else {
            ad.load();
            return false;
        }
    }

    private static void showCachedVideo(InterstitialAd ad, Activity activity, final AdLoader.AdLoadListener listener) {
        ad.setListener(listener);
        // showOnce receives the same activity for both of its parameters.
        ad.showOnce(activity, activity);
    }
}
