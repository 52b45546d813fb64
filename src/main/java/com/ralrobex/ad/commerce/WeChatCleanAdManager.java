/*
 * Keeps one lazily built banner loader and one interstitial loader in static fields, and decides
 * which cached ad to fill or show at the end of a chat clean. Each getter builds its loader on
 * first use. The position id depends on test mode, and the loader is limited to 3 load attempts.
 * The release methods drop a loader and at once build and start loading a new one. The fill and
 * show paths return early when the ad switch is off, use a cached ad when there is one, and
 * otherwise hand the caller's listener to the loader. The report methods send a status code chosen
 * by network state and cache state.
 */
package com.ralrobex.ad.commerce;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.ralrobex.ad.commerce.interstitial.InterstitialAd;
import com.ralrobex.ad.commerce.view.AdInteractionCallback;
import com.ralrobex.ad.commerce.view.CommerceFillTask;
import com.ralrobex.function.clean.activity.CleanStateHolder;
import com.cs.bd.commerce.util.LogUtils;
import com.cs.bd.commerce.util.NetUtil;
import com.garvira.data.AppConfig;
import com.garvira.statistic.UsageStatistic;

import flow.frame.ad.loader.AdLoader;
import flow.frame.ad.loader.AdLoader.AdLoadListener;

public class WeChatCleanAdManager {
    /**
     * Null until the first getInterstitialAd call, and set back to null by releaseInterstitial;
     * shared by every caller in the process.
     */
    private static InterstitialAd interstitialAd;
    /**
     * Null until the first getBannerAd call, and set back to null by releaseBanner.
     */
    private static AdInteractionCallback bannerAd;

    /**
     * The test-mode flag alone chooses the position id, so test builds request ads from a separate
     * position.
     */
    private static int getBannerAdPosId() {
        boolean isTestMode = AppConfig.getInstance().isTestMode();
        if (isTestMode) {
            return 681;
        } else {
            return 8495;
        }
    }

    private static int getInterstitialAdPosId() {
        boolean isTestMode = AppConfig.getInstance().isTestMode();
        if (isTestMode) {
            return 682;
        } else {
            return 8493;
        }
    }

    /**
     * After the reference is cleared, getBannerAd has to build a fresh loader, and load starts
     * fetching at once instead of waiting for the next fill.
     */
    public static void releaseBanner() {
        bannerAd = null;
        getBannerAd().load();
    }

    /**
     * Same pattern as releaseBanner. RetryAd.load returns false without fetching when the ad
     * switch is off, so the new loader can stay empty.
     */
    public static void releaseInterstitial() {
        interstitialAd = null;
        getInterstitialAd().load();
    }

    public static InterstitialAd getInterstitialAd() {
        if (null == interstitialAd) {
            interstitialAd = new InterstitialAd("WeChatCleanInterstitial",
                    CommerceAdHelper.getDummyActivity(),
                    CommerceEnv.INSTANCE,
                    getInterstitialAdPosId(),
                    AioInterstitialAdManager.interstitialAdTypes);
            // For a RetryAd this installs a RetryLoader with a counter of 4 (3 + 1), and each
            // start is delayed by 3 seconds.
            interstitialAd.setMaxLoadCount(3);
        }

        return interstitialAd;
    }

    public static AdInteractionCallback getBannerAd() {
        if (null == bannerAd) {
            bannerAd = new AdInteractionCallback("WeChatCleanCompleteBanner",
                    CommerceAdHelper.getDummyActivity(),
                    CommerceEnv.INSTANCE,
                    getBannerAdPosId(),
                    BannerAdManager.adProviders);
            bannerAd.setMaxLoadCount(3);
        }
        return bannerAd;
    }

    /**
     * 填充清理完成横幅
     *
     * @return 填充结果，未填充时为 0
     */
    public static int fillDoneBanner(FragmentActivity activity, ViewGroup container, String postId, String from, AdLoadListener listener) {
        // 填充清理完成横幅
        final ConfigAdModule adSwitchCheck = ConfigAdModule.getInstance();
        // 开关没开
        if (!adSwitchCheck.isAdSwitchOn()) return 0;

        // The result is the show type that CommerceFillTask writes into showTypeHolder[0], and it
        // is returned only when fill reports success. A failed fill, or no cache, returns 0.
        AdInteractionCallback banner = getBannerAd();
        if (banner.hasCache()) {
            int[] showTypeHolder = {0};
            CommerceFillTask command = new CommerceFillTask("fillWeChatCleanDoneBanner",
                    activity, showTypeHolder, BannerAdManager.viewCreators, from, container, postId);
            // The boolean array is only an out slot for the task; its value is not read here.
            if (command.fill(banner, new boolean[1])) {
                LogUtils.d("WeChatCleanAd", "fillWeChatCleanDoneBanner: 存在清理banner广告缓存，立即填充");
                return showTypeHolder[0];
            } else {
                return 0;
            }
        } else {
            // No ad is filled now. The caller's listener is handed to the banner loader, and the
            // call returns 0 at once.
            banner.setListener(listener);
            LogUtils.d("WeChatCleanAd", "WeChatCleanAd: 没有Banner广告缓存，填充失败");
            return 0;
        }
    }

    /**
     * 上报横幅广告的网络与缓存状态
     */
    public static void reportBannerStatus(Activity activity, String postId) {
        // Codes are picked in this order: "1" when there is no network, then "2" when the banner
        // loader has a cache, else "3". The network check comes first, so the cache is only looked
        // at when online.
        if (!NetUtil.isNetWorkAvailable(activity)) {
            UsageStatistic.reportFinAdFail("1", postId);
        } else {
            if (getBannerAd().hasCache()) {
                UsageStatistic.reportFinAdFail("2", postId);
            } else {
                UsageStatistic.reportFinAdFail("3", postId);
            }
        }
    }

    /**
     * Same "1"/"2"/"3" choice as reportBannerStatus, but for the interstitial loader and reported
     * through the fullscreen statistic.
     */
    public static void reportInterstitialStatus(Context context, String postId) {
        if (!NetUtil.isNetWorkAvailable(context)) {
            UsageStatistic.reportFullscreenAdFail("1", postId);
        } else {
            if (getInterstitialAd().hasCache()) {
                UsageStatistic.reportFullscreenAdFail("2", postId);
            } else {
                UsageStatistic.reportFullscreenAdFail("3", postId);
            }
        }
    }

    /**
     * 展示微信清理插屏广告。
     */
    public static boolean showInterstitial(Activity activity, String fromPage, AdLoadListener listener) {
        final ConfigAdModule adSwitchCheck = ConfigAdModule.getInstance();
        // 开关没开
        if (!adSwitchCheck.isAdSwitchOn()) return false;

        // Priority 1 tries the banner path before the cached interstitial; any other value tries
        // the interstitial first. Because of the ||, the second path runs only when the first
        // returns false.
        if (CleanStateHolder.getInstance().getAdPriority() == 1) {
            if (tryShowBanner(activity, fromPage, listener) || showCachedInterstitial(activity, fromPage, listener)) {
                return true;
            }
        } else {
            if (showCachedInterstitial(activity, fromPage, listener) || tryShowBanner(activity, fromPage, listener)) {
                return true;
            }
        }

        LogUtils.d("WeChatCleanAd", "showWeChatCleanInterstitial_adPos_", fromPage, ": 当前不存在任何已缓存的广告，结束");
        return false;
    }

    /**
     * Returns true only when a cached interstitial exists and was shown. Otherwise it hands the
     * listener to the loader and returns false, so the caller can try the other path.
     */
    private static boolean showCachedInterstitial(Activity activity, String fromPage, AdLoadListener listener) {
        InterstitialAd interstitialAd = getInterstitialAd();
        // 先查看缓存有没有
        if (interstitialAd.hasCache()) {
            LogUtils.d("WeChatCleanAd", "showWeChatCleanInterstitial_adPos_", fromPage, ": 存在清理插屏存在广告缓存，立即展示");
            showCachedAd(interstitialAd, activity, fromPage);
            return true;
        }
        interstitialAd.setListener(listener);
        return false;
    }

    private static boolean tryShowBanner(Activity activity, String fromPage, AdLoadListener listener) {
        return false;
    }

    /**
     * reportType is "2" when the cached ad's opt is persistent (KsInterstitialVideoOpt and
     * MsdkInterstitialOpt), else "1". The loader's listener is replaced by one that reports shown
     * and clicked events with that type, the page name and the ad id. This replaces any listener
     * set earlier by showCachedInterstitial.
     */
    private static void showCachedAd(InterstitialAd interstitialAd, Activity activity, String fromPage) {
        String reportType = interstitialAd.isPersistentAd() ? "2" : "1";
        interstitialAd.setListener(new AdLoadListener() {
            @Override
            public void onAdShown(AdLoader adLoader) {
                super.onAdShown(adLoader);
                UsageStatistic.reportFullscreenAdFrame(reportType, fromPage, adLoader.getAdId());
            }

            @Override
            public void onAdClicked(AdLoader adLoader) {
                super.onAdClicked(adLoader);
                UsageStatistic.reportFullscreenAdAction(reportType, fromPage, adLoader.getAdId());
            }
        });
        // The same activity is passed as both the Activity and the Context.
        interstitialAd.showOnce(activity, activity);
    }

}
