/*
 * Picks the ad position id for each placement and shows or fills interstitials and banners for the
 * app's screens. Each id getter tries a secure-mode id first, then a non-zero keyword-module
 * override, then a test or release default. Some getters also read and clear preference flags, so
 * asking for an id can change what the next call returns. Each show or fill entry point first
 * checks the global ad switch. It then either hands a cached ad to a pool manager or attaches a
 * one-shot load listener that shows the ad once it arrives, and reports a failure reason to usage
 * statistics when nothing is shown. Static fields hold the shared state: lazily built first-clean
 * and HongBao loaders, one DummyActivity, and a home-key monitor that is replaced each time a
 * qualifying ad is shown.
 */
package com.ralrobex.ad.commerce;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.ViewGroup;

import com.baidu.mobads.nativecpu.CPUAdRequest;
import com.baidu.mobads.nativecpu.IBasicCPUData;
import com.baidu.mobads.nativecpu.NativeCPUManager;
import com.ralrobex.ad.commerce.interstitial.InterstitialAd;
import com.ralrobex.ad.commerce.splash.AdConfigHelper;
import flow.frame.ad.AdPool;
import com.ralrobex.ad.commerce.splash.AdSdkController;
import com.ralrobex.ad.commerce.splash.SplashAdContainer;
import com.ralrobex.ad.commerce.view.AdInteractionCallback;
import com.ralrobex.ad.commerce.view.AdProvider;
import com.ralrobex.ad.commerce.view.AdViewCreator;
import com.ralrobex.ad.commerce.view.CoinAdConfig;
import com.ralrobex.ad.commerce.view.CoinBannerViewFactory;
import com.ralrobex.ad.commerce.view.CommerceFillTask;
import com.ralrobex.ad.commerce.view.TTNativeAdProvider;
import com.ralrobex.ad.commerce.view.ExpressAdConfig;
import com.ralrobex.ad.commerce.view.NativeExpressAdProvider;
import com.ralrobex.ad.commerce.view.NativeExpressViewFactory;
import com.ralrobex.ad.commerce.view.RedPaperBannerViewFactory;
import com.ralrobex.core.AppComponents;
import com.ralrobex.function.clean.activity.CleanDoneListActivity;
import com.ralrobex.function.clean.activity.CleanStateHolder;
import com.ralrobex.function.clean.activity.KeywordTriggerManager;
import com.ralrobex.manager.AppPreferences;
import com.ralrobex.service.HomeKeyListener;
import com.ralrobex.service.HomeKeyMonitor;
import com.cs.bd.ad.sdk.SdkAdContext;
import com.cs.bd.commerce.util.LogUtils;
import com.cs.bd.commerce.util.NetUtil;
import com.garvira.application.SecureApplication;
import com.garvira.data.AppConfig;
import com.garvira.statistic.UsageStatistic;
import com.garvira.ui.activity.main.bottom.TypeBaiduListVH;
import com.garvira.util.SecureUtils;

import flow.frame.ad.dummy.DummyActivity;
import flow.frame.ad.loader.AdLoader;
import flow.frame.ad.loader.AdResult;
import flow.frame.util.FrameDebug;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Every member shown is static, so all callers share the same lazily built loaders, the same
 * DummyActivity and the same home-key monitor.
 */
public class CommerceAdHelper {
    static {
        // Runs once, when the class is first initialized, so the frame library's debug flag is
        // already off before any pool or loader here is created.
        FrameDebug.setDebug(false);
    }

    private static final AdPool[] commonAdPools;
    /**
     * Read once when the class loads. It backs the AIO banner and interstitial flags and the
     * wallpaper-finish flag that the methods below read and write.
     */
    private static AppPreferences prefs = AppComponents.getInstance().getPreferences();
    /**
     * Stays null until getFirstCleanInterstitial first runs. After that the same loader, with the
     * position id chosen at that moment, is reused for the life of the process.
     */
    private static InterstitialAd firstCleanInterstitial = null;
    /**
     * Built lazily by getFirstCleanDoneBanner and never reset afterwards, so its position id is
     * fixed by the state at the first call.
     */
    private static AdInteractionCallback firstCleanDoneBanner = null;
    /**
     * Unlike the first-clean fields, this one is set back to null by fillHongBaoBanner, so the
     * next getHongBaoBanner call builds and loads a fresh loader.
     */
    private static AdInteractionCallback hongBaoBanner = null;
    private static DummyActivity dummyActivity;
    private static SplashAdContainer splashAdContainer;

    static {
        commonAdPools = new AdPool[]{
                AdSdkController.instance,
                AdConfigHelper.sdkHolder,
        };
    }
    /**
     * Set only in showAdWithListeners when a shown ad's id is 8913. The previous monitor is
     * stopped before it is replaced, and it is stopped again when that ad closes. The field keeps
     * the stopped monitor until the next replacement.
     */
    public static HomeKeyMonitor homeKeyMonitor;

    /**
     * Precedence: secure mode first, then the "key_into_aio_banner" flag combined with the AB
     * switch, then keyword-module overrides, then the defaults. Example: in secure mode with the
     * flag set and AB on, the flag is cleared and 8911 is returned (673 in test mode). The next
     * call then returns 9935.
     */
    private static int getAioBannerPosId() {
        if (SecureUtils.isSecure(CleanStateHolder.getInstance().getState())) {   //安全模式
            if (prefs.getBoolean("key_into_aio_banner", false) && CleanStateHolder.getInstance().isAbEnabled()) {
                prefs.putBoolean("key_into_aio_banner", false);
                return AppConfig.getInstance().isTestMode() ? 673 : 8911;
            } else {
                return AppConfig.getInstance().isTestMode() ? 673 : 9935;
            }
        } else {
            // Outside secure mode, a set flag with AB on is not cleared. Repeated calls keep
            // taking this branch until another branch clears the flag.
            if (prefs.getBoolean("key_into_aio_banner", false) && CleanStateHolder.getInstance().isAbEnabled()) {
                Log.d("AIOAD", "activity: CommerceAdBanner, aio:" + prefs.getBoolean("key_into_aio_banner", false) + ", ab:" + CleanStateHolder.getInstance().isAbEnabled());
                if (KeywordTriggerManager.getInstance().getModuleId11() != 0) {
                    Log.d("AIOAD", "activity: Keyword11, aio:" + prefs.getBoolean("key_into_aio_banner", false) + ", ab:" + CleanStateHolder.getInstance().isAbEnabled());
                    return KeywordTriggerManager.getInstance().getModuleId11();
                }
                // Returned as it stands whether or not test mode is on, and only when module 11
                // gives 0.
                return 8907;
            } else {
                if (KeywordTriggerManager.getInstance().getModuleId5() != 0) {
                    Log.d("AIOAD", "activity: Keyword5, aio:" + prefs.getBoolean("key_into_aio_banner", false) + ", ab:" + CleanStateHolder.getInstance().isAbEnabled());
                    return KeywordTriggerManager.getInstance().getModuleId5();
                }
                // Reaching this line with the flag set means AB was off. The flag is cleared here,
                // but only when module 5 gave 0, because a non-zero module 5 returns earlier.
                prefs.putBoolean("key_into_aio_banner", false);
                return AppConfig.getInstance().isTestMode() ? 673 : 8495;
            }
        }
    }

    /**
     * Fixed pair that depends only on test mode, not on secure mode, keyword modules or any flag.
     */
    private static int getHongBaoBannerPosId() {
        return AppConfig.getInstance().isTestMode() ? 683 : 8633;
    }

    /**
     * Same precedence as the banner id, but reads and clears "key_into_aio_interstitial". Calling
     * this has the same side effect, so the id can change between calls.
     */
    private static int getAioInterstitialPosId() {
        // Same branch structure as the banner getter. Example: not secure, flag set, AB on, module
        // 10 returns 0, so 8905 is returned and the flag stays set.
        if (SecureUtils.isSecure(CleanStateHolder.getInstance().getState())) {   //安全模式
            if (prefs.getBoolean("key_into_aio_interstitial", false) && CleanStateHolder.getInstance().isAbEnabled()) {
                prefs.putBoolean("key_into_aio_interstitial", false);
                return AppConfig.getInstance().isTestMode() ? 671 : 8909;
            } else {
                return AppConfig.getInstance().isTestMode() ? 671 : 9933;
            }
        } else {
            if (prefs.getBoolean("key_into_aio_interstitial", false) && CleanStateHolder.getInstance().isAbEnabled()) {
                Log.d("AIOAD", "activity: CommerceAdInterstitial, aio:" + prefs.getBoolean("key_into_aio_banner", false) + ", ab:" + CleanStateHolder.getInstance().isAbEnabled());
                if (KeywordTriggerManager.getInstance().getModuleId10() != 0) {
                    return KeywordTriggerManager.getInstance().getModuleId10();
                }
                return 8905;
            } else {
                if (KeywordTriggerManager.getInstance().getModuleId4() != 0) {
                    return KeywordTriggerManager.getInstance().getModuleId4();
                }
                prefs.putBoolean("key_into_aio_interstitial", false);
                return AppConfig.getInstance().isTestMode() ? 671 : 8493;
            }
        }
    }

    /**
     * Has no flag side effect. The secure-mode id wins, then a non-zero module 9 id, then 670 in
     * test mode or 9889 in release.
     */
    public static int getEntryPosId() {
        if (SecureUtils.isSecure(CleanStateHolder.getInstance().getState())) {   //安全模式
            return AppConfig.getInstance().isTestMode() ? 670 : 9943;
        } else {
            if (KeywordTriggerManager.getInstance().getModuleId9() != 0) {
                return KeywordTriggerManager.getInstance().getModuleId9();
            }
            return AppConfig.getInstance().isTestMode() ? 670 : 9889;
        }
    }

    /**
     * Built on first use from the application context, not from a screen's activity. Every pool
     * manager below receives this same instance.
     */
    public static DummyActivity getDummyActivity() {
        if (dummyActivity == null) {
            Context context = SecureApplication.getAppContext();//应用级 context
            dummyActivity = new DummyActivity(context);
        }
        return dummyActivity;
    }

    /**
     * Only drops this field; AdConfigHelper's splash ad pool is not touched.
     */
    public static void clearSplashAdContainer() {
        splashAdContainer = null;
    }

    /**
     * Re-evaluates getAioInterstitialPosId on every call, and that can clear the interstitial
     * flag. Two calls within one flow can therefore return managers for different ids.
     */
    public static AioInterstitialAdManager getAioInterstitialPool() {
        return AioInterstitialAdManager.getInstance(getDummyActivity(), getAioInterstitialPosId());
    }


    /**
     * 返回广告是否完成展示
     *
     * @param adPos 埋点需要的参数, 标识从哪个位置进入
     */
    public static boolean tryShowInterstitial(Activity activity, String adPos) {
        // Same behaviour as the listener variant, with no extra load listener for the caller.
        return tryShowInterstitialWithListener(activity, adPos, null);
    }

    /**
     * Returns false at once when the ad switch is off. Mode 1 tries the AIO source before the
     * common interstitial, and every other mode reverses that order. A true result only means a
     * step accepted the show. When neither step does, a failure reason is reported and false is
     * returned.
     */
    public static boolean tryShowInterstitialWithListener(Activity activity, String posId, AdLoader.AdLoadListener listener) {
        if (!ConfigAdModule.getInstance().isAdSwitchOn()) {
            return false;
        }

        int mode = CleanStateHolder.getInstance().getMode();
        if (mode == 1) {
            if (showAioInterstitialCached(activity, posId, listener)) {
                return true;
            }

            if (showCommonInterstitial(activity, posId, listener)) {
                return true;
            }
        } else {
            /*其他模式下优先展示普通插屏*/
            if (showCommonInterstitial(activity, posId, listener)) {
                return true;
            }

            if (showAioInterstitialCached(activity, posId, listener)) {
                return true;
            }
        }

        LogUtils.d("CommerceAd", "tryShowInterstitial_adPos", posId, ": 当前不存在任何已缓存的广告，结束");
        // Reported only after both sources declined, so each failed attempt produces exactly one
        // statistic.
        reportInterstitialResult(activity, posId);
        return false;
    }

    /**
     * Same flow as tryShowInterstitialWithListener, but it reports which source took the show. It
     * returns 0 for the common interstitial and 1 for the AIO source. It returns 2 both when the
     * switch is off and when nothing was shown, and only the second case sends a statistic.
     */
    public static int tryShowInterstitialForResult(Activity activity, String posId, AdLoader.AdLoadListener listener) {
        if (!ConfigAdModule.getInstance().isAdSwitchOn()) {
            return 2;
        }

        int mode = CleanStateHolder.getInstance().getMode();
        if (mode == 1) {
            if (showAioInterstitialCached(activity, posId, listener)) {
                return 1;
            }

            if (showCommonInterstitial(activity, posId, listener)) {
                return 0;
            }
        } else {
            /*其他模式下优先展示普通插屏*/
            if (showCommonInterstitial(activity, posId, listener)) {
                return 0;
            }

            if (showAioInterstitialCached(activity, posId, listener)) {
                return 1;
            }
        }

        LogUtils.d("CommerceAd", "tryShowInterstitial_adPos", posId, ": 当前不存在任何已缓存的广告，结束");
        reportInterstitialResult(activity, posId);
        return 2;
    }

    /**
     * Reason codes are checked in order: "1" for no network, "2" while the AIO interstitial pool
     * is still loading, and "3" for anything else. Looking up the pool can clear the AIO
     * interstitial flag.
     */
    private static void reportInterstitialResult(Context activity, String posId) {
        if (!NetUtil.isNetWorkAvailable(activity)) {
            UsageStatistic.reportFullscreenAdFail("1", posId);
        } else if (getAioInterstitialPool().isLoading()) {
            UsageStatistic.reportFullscreenAdFail("2", posId);
        } else {
            UsageStatistic.reportFullscreenAdFail("3", posId);
        }
    }

    private static boolean showAioInterstitialCached(final Activity activity, final String posId, final AdLoader.AdLoadListener listener) {
        return false;
    }

    /**
     * When the pool is ready, the result is whatever registerListener returns for the show
     * callback. When it is not ready, a one-shot load listener is attached so the ad appears once
     * it loads. That path still returns false, so the caller reports a failure for this attempt.
     */
    private static boolean showCommonInterstitial(final Activity activity, final String posId, final AdLoader.AdLoadListener listener) {
        if (getAioInterstitialPool().isReady()) {
            LogUtils.d("CommerceAd", "showCommon_adPos", posId, ": 普通插屏存在缓存，立即展示");
            // The pool invokes the lambda with the ad and a one-element flag array, and
            // showCachedInterstitial does the showing.
            if (getAioInterstitialPool().registerListener((ad, resultFlag) -> showCachedInterstitial(activity, posId, listener, ad, resultFlag))) {
                return true;
            }
            LogUtils.d("CommerceAd", "showCommon_adPos", posId, ": 普通插屏缓存展示失败");
        } else {
            LogUtils.i("广告监听", "8493正在监听");
            // The listener is attached only when the pool already has a loader. Otherwise nothing
            // waits for a later load.
            if (getAioInterstitialPool().getAd() != null) {
                getAioInterstitialPool().getAd().addLoadListener(new AdLoader.AdLoadListener() {
                    @Override
                    public void onAdLoaded(AdLoader adLoader, AdResult adResult) {
                        super.onAdLoaded(adLoader, adResult);
                        showAdWithListeners((InterstitialAd) adLoader, activity, posId, listener);
                        // Removing itself after the first load stops later reloads of the same
                        // loader from showing the ad again.
                        getAioInterstitialPool().getAd().removeListener(this);
                        LogUtils.i("广告监听", "8493成功返回");
                    }
                });
            }
        }
        return false;
    }

    /**
     * Sets the caller's one-element flag array to true before showing, and returns true every
     * time.
     */
    private static boolean showCachedInterstitial(final Activity activity, final String posId, final AdLoader.AdLoadListener listener, InterstitialAd ad, boolean[] resultFlag) {
        resultFlag[0] = true;

        showAdWithListeners(ad, activity, posId, listener);

        return true;
    }

    /**
     * Attaches the caller's listener first, then a statistics listener, and only then calls
     * showOnce. Both listeners are therefore in place before any shown, click or close callback
     * can arrive.
     */
    private static void showAdWithListeners(InterstitialAd ad, final Activity activity, final String posId, final AdLoader.AdLoadListener listener) {
        ad.addLoadListener(listener);
        // Example: a persistent ad reports type "2" in the shown and clicked statistics, and any
        // other ad reports "1".
        final String adType = ad.isPersistentAd() ? "2" : "1";

        ad.addLoadListener(new AdLoader.AdLoadListener() {
            @Override
            public void onAdShown(AdLoader listened) {
                super.onAdShown(listened);
                UsageStatistic.reportFullscreenAdFrame(adType, posId, listened.getAdId());

                // 8913 is also the release default of getMainPageFlowPosId. Only this id gets the
                // extra first-main-ad statistics and the home-key tracking.
                if (listened.getAdId() == 8913) {
                    if (homeKeyMonitor != null) {
                        // The old monitor is stopped before the field is overwritten, so at most
                        // one monitor started here keeps running.
                        homeKeyMonitor.stop();
                    }
                    UsageStatistic.reportFirstMainAdFrame();
                    // Home presses report 1 and recent-apps presses report 2. A long press on home
                    // reports nothing.
                    homeKeyMonitor
                            = new HomeKeyMonitor(activity, new HomeKeyListener() {
                        @Override
                        public void onHomePressed() {
                            UsageStatistic.reportFirstMainAdOther(1);
                        }

                        @Override
                        public void onRecentAppsPressed() {
                            UsageStatistic.reportFirstMainAdOther(2);
                        }

                        @Override
                        public void onHomeLongPressed() {

                        }
                    });
                }
            }

            @Override
            public void onAdClicked(AdLoader listened) {
                super.onAdClicked(listened);
                // Every click is reported with the type, placement and ad id. The id 8913
                // additionally gets its own action report.
                UsageStatistic.reportFullscreenAdAction(adType, posId, listened.getAdId());
                if (listened.getAdId() == 8913) {
                    UsageStatistic.reportFirstMainAdAction();
                }
            }

            @Override
            public void onAdClosed(AdLoader listened) {
                super.onAdClosed(listened);
                if (listened.getAdId() == 8913) {
                    UsageStatistic.reportFirstMainAdClose();
                    // The monitor is stopped on close but stays in the field until the next 8913
                    // show replaces it.
                    if (homeKeyMonitor != null) {
                        homeKeyMonitor.stop();
                    }
                }
            }
        });
        ad.showOnce(activity, activity);
    }


    /**
     * Takes a page's load listener, if it added one, off the banner pool's cached loader, asking
     * for the pool once (asking can clear the AIO banner flag) and only when there is one.
     */
    public static void removeViewAdListener(AdLoader.AdLoadListener listener) {
        if (listener == null) {
            return;
        }
        AdInteractionCallback cachedAd = getViewAdPool().getCachedAd();
        // The pool may have no cached loader, in which case there is nothing to detach from.
        if (cachedAd != null) {
            cachedAd.removeListener(listener);
        }
    }

    /**
     * Each call re-runs getAioBannerPosId, with its flag side effects, and returns the
     * BannerAdManager instance for the id chosen at that moment.
     */
    public static BannerAdManager getViewAdPool() {
        int posId = getAioBannerPosId();
        Log.d("CommerceAd", "getViewAdPool: " + posId);
        Log.d("cmyTest", "prepare: getViewAdPool: " + posId);
        return BannerAdManager.getInstance(getDummyActivity(), posId);
    }

    /**
     * Secure mode uses 676 or 9927. Otherwise a non-zero module 2 id wins, else 676 or 8578. No
     * flag is read or cleared.
     */
    private static int getFirstCleanBannerPosId() {
        if (SecureUtils.isSecure(CleanStateHolder.getInstance().getState())) {   //安全模式
            return AppConfig.getInstance().isTestMode() ? 676 : 9927;
        } else {
            if (KeywordTriggerManager.getInstance().getModuleId2() != 0) {
                return KeywordTriggerManager.getInstance().getModuleId2();
            }
            return AppConfig.getInstance().isTestMode() ? 676 : 8578;
        }
    }

    /**
     * Same precedence as the first-clean banner id, using module 3 and the ids 677, 9929 and 8579.
     */
    private static int getFirstCleanInterstitialPosId() {
        if (SecureUtils.isSecure(CleanStateHolder.getInstance().getState())) {   //安全模式
            return AppConfig.getInstance().isTestMode() ? 677 : 9929;
        } else {
            if (KeywordTriggerManager.getInstance().getModuleId3() != 0) {
                return KeywordTriggerManager.getInstance().getModuleId3();
            }
            return AppConfig.getInstance().isTestMode() ? 677 : 8579;
        }
    }

    /**
     * Created once and then reused. The activity and the position id from the first call stay in
     * the loader even if later calls pass another activity or the mode changes.
     */
    public static InterstitialAd getFirstCleanInterstitial(Activity activity) {
        if (firstCleanInterstitial == null) {
            firstCleanInterstitial = new InterstitialAd(
                    "FirstCleanInterstitial",
                    new SdkAdContext(SecureApplication.getAppContext(), activity) {
                        @Override
                        public boolean needPassActivity2FbNativeAd() {
                            return false;
                        }
                    },
                    CommerceEnv.INSTANCE,
                    getFirstCleanInterstitialPosId(),
                    AioInterstitialAdManager.interstitialAdTypes
            );
            // Priority 3 is set once, right after construction, so it applies before any load.
            firstCleanInterstitial.setPriority(3);
        }
        return firstCleanInterstitial;
    }

    /**
     * Same lazy construction as the first-clean interstitial, but with the banner position id and
     * BannerAdManager's provider list.
     */
    public static AdInteractionCallback getFirstCleanDoneBanner(Activity activity) {
        if (firstCleanDoneBanner == null) {
            firstCleanDoneBanner = new AdInteractionCallback(
                    "FirstCleanCompleteBanner",
                    new SdkAdContext(SecureApplication.getAppContext(), activity) {
                        @Override
                        public boolean needPassActivity2FbNativeAd() {
                            return false;
                        }
                    },
                    CommerceEnv.INSTANCE,
                    getFirstCleanBannerPosId(),
                    BannerAdManager.adProviders
            );
            firstCleanDoneBanner.setPriority(3);
        }
        return firstCleanDoneBanner;
    }

    /**
     * Returns true only when a cached first-clean ad was shown. A miss, including one that starts
     * a load, is reported as a failure right away.
     */
    public static boolean tryShowFirstCleanInterstitial(Activity activity, String posId) {
        if (!ConfigAdModule.getInstance().isAdSwitchOn()) {
            return false;
        }

        if (showFirstCleanInterstitial(activity, posId)) {
            return true;
        }
        LogUtils.d("CommerceAd", "tryShowFirstCleanInterstitial: 展示广告失败，上传统计");
        reportInterstitialResult(activity, posId);
        return false;
    }

    /**
     * With a cache, the ad is shown now and true is returned. Without one, a listener that shows
     * the ad on load is attached, a load starts, and false is returned. Either way
     * "key_wallpaper_finish" becomes true only when the ad is actually shown.
     */
    private static boolean showFirstCleanInterstitial(Activity activity, final String posId) {
        final InterstitialAd ad = getFirstCleanInterstitial(activity);
        if (ad.hasCache()) { //存在首次清理广告缓存
            // Cleared before showing so that the flag reads false until the shown callback sets it
            // back to true.
            prefs.putBoolean("key_wallpaper_finish", false);
            LogUtils.d("CommerceAd", "showFirstCleanInterstitial_adPos_", posId, ": 存在首次清理插屏存在广告缓存，立即展示");
            ad.addLoadListener(new AdLoader.AdLoadListener() {
                @Override
                public void onAdShown(AdLoader adLoader) {
                    super.onAdShown(adLoader);
                    prefs.putBoolean("key_wallpaper_finish", true);
                    Log.d("isWallpaperFinish: ", "Ad:" + prefs.getBoolean("key_wallpaper_finish", true));
                }
            });
            showAdWithListeners(ad, activity, posId, null);
            return true;
        } else {
            LogUtils.i("广告监听", "8579正在监听");
            ad.addLoadListener(new AdLoader.AdLoadListener() {
                @Override
                public void onAdLoaded(AdLoader adLoader, AdResult adResult) {
                    super.onAdLoaded(ad, adResult);
                    // The flag is cleared when the late ad arrives, and the onAdShown below sets
                    // it to true again.
                    prefs.putBoolean("key_wallpaper_finish", false);
                    showAdWithListeners(ad, activity, posId, null);
                    LogUtils.i("广告监听", "8579广告成功返回");
                }

                @Override
                public void onAdShown(AdLoader adLoader) {
                    super.onAdShown(adLoader);
                    prefs.putBoolean("key_wallpaper_finish", true);
                    Log.d("isWallpaperFinish: ", "Ad:" + prefs.getBoolean("key_wallpaper_finish", true));
                    // One-shot: removed once the ad it showed is shown, so later loads do not show
                    // the ad again.
                    ad.removeListener(this);
                }
            });
            // The load starts only after the listener is attached, so even a very fast load
            // reaches onAdLoaded.
            ad.load();
            return false;
        }
    }

    /**
     * Returns 0 when the switch is off. Returns id[0] when a cached first-clean banner filled the
     * container. In every other case, including a cache whose fill failed, it falls back to the
     * general banner pool. A missing cache also starts a load that fills the same container later.
     */
    public static int fillFirstCleanDoneBanner(final FragmentActivity activity, final ViewGroup container, final String adPos, final String virtualAdPos) {
        if (!ConfigAdModule.getInstance().isAdSwitchOn()) {
            return 0;
        }

        final AdInteractionCallback banner = getFirstCleanDoneBanner(activity);
        if (banner.hasCache()) {
            // One-element array that CommerceFillTask writes into, and its value is returned to
            // the caller.
            int[] id = new int[]{0};
            if (new CommerceFillTask("fillFirstCleanDoneBanner", activity, id, BannerAdManager.viewCreators, virtualAdPos, container, adPos).fill(banner, new boolean[1])) {
                LogUtils.d("CommerceAd", "fillFirstCleanDoneBanner: 存在首次清理banner广告缓存，立即填充");
                return id[0];
            }
        } else {
            LogUtils.i("广告监听", "8578正在监听");
            banner.addLoadListener(new AdLoader.AdLoadListener() {
                @Override
                public void onAdLoaded(AdLoader adLoader, AdResult adResult) {
                    super.onAdLoaded(adLoader, adResult);
                    LogUtils.i("广告监听", "8578广告成功返回");
                    int[] id = new int[]{0};
                    // The container and positions captured at call time are reused, so the late
                    // fill goes into the same container.
                    if (new CommerceFillTask("fillFirstCleanDoneBanner", activity, id, BannerAdManager.viewCreators, virtualAdPos, container, adPos).fill((AdInteractionCallback) adLoader, new boolean[1])) {
                        LogUtils.d("CommerceAd", "fillFirstCleanDoneBanner: 存在首次清理banner广告缓存，立即填充");
                    }
                    // Removed after the first load, so later loads of this shared banner do not
                    // fill the container again.
                    banner.removeListener(this);
                }
            });
            banner.load();
        }
        LogUtils.d("CommerceAd", "fillFirstCleanDoneBanner: 首次清理banner缓存不存在，尝试填充普通缓存");
        // Calling getViewAdPool here can also clear the AIO banner flag, through
        // getAioBannerPosId.
        return getViewAdPool().showAd(activity, container, adPos, virtualAdPos);
    }

    /**
     * Built once with four providers in a fixed order, the dummy activity and the HongBao id.
     * Priority is set before anything loads it.
     */
    public static AdInteractionCallback getHongBaoBanner() {
        if (hongBaoBanner == null) {
            AdProvider[] providers = new AdProvider[]{
                    CoinAdConfig.INSTANCE,
                    TTNativeAdProvider.INSTANCE,
                    ExpressAdConfig.INSTANCE,
                    NativeExpressAdProvider.INSTANCE,
            };
            hongBaoBanner = new AdInteractionCallback("HongBaoBanner", getDummyActivity(), CommerceEnv.INSTANCE, getHongBaoBannerPosId(), providers);
            hongBaoBanner.setPriority(3);
        }
        return hongBaoBanner;
    }

    /**
     * Returns 0 when the switch is off or when a cached fill fails. After a successful fill, the
     * used loader is dropped, a fresh one is built and loaded for next time, and the count is
     * returned. Without a cache, a reason is reported and 0 is returned.
     */
    public static int fillHongBaoBanner(final FragmentActivity activity, final ViewGroup container, final String adPos, final String virtualAdPos) {
        if (!ConfigAdModule.getInstance().isAdSwitchOn()) {
            return 0;
        }

        final AdInteractionCallback hongBao = getHongBaoBanner();
        if (hongBao.hasCache()) {
            // This view-creator list is used only for HongBao and not
            // BannerAdManager.viewCreators, so the same cached ad can render differently here.
            AdViewCreator[] creators = new AdViewCreator[]{
                    CoinBannerViewFactory.INSTANCE,
                    RedPaperBannerViewFactory.INSTANCE,
                    ExpressAdConfig.INSTANCE,
                    NativeExpressViewFactory.INSTANCE,
            };
            int[] countOfFilled = new int[]{0};
            if (new CommerceFillTask("HongBaoBanner", activity, countOfFilled, creators, virtualAdPos, container, adPos).fill(hongBao, new boolean[1])) {
                LogUtils.d("CommerceAd", "HongBaoBanner: 存在红包banner广告缓存，立即填充");
                // Nulling the field makes the getHongBaoBanner call below build a new loader
                // instead of reloading the one that was just consumed.
                hongBaoBanner = null;
                getHongBaoBanner().load();
                return countOfFilled[0];
            }
            return 0;
        } else {
            // With no network, "1" is reported and no reload starts. When the cache is still
            // empty, "3" is reported and a fresh loader is built and loaded.
            if (!NetUtil.isNetWorkAvailable(activity)) {
                UsageStatistic.reportFinAdFail("1", adPos);
            } else if (hongBao.hasCache()) {
                UsageStatistic.reportFinAdFail("2", adPos);
            } else {
                UsageStatistic.reportFinAdFail("3", adPos);
                hongBaoBanner = null;
                getHongBaoBanner().load();
            }
        }
        LogUtils.d("CommerceAd", "HongBaoBanner: 没有Banner广告缓存，填充失败");
        return 0;
    }

    /**
     * Secure mode uses 695 or 9937. Otherwise a non-zero module 7 id wins, else 695 or 8697.
     */
    private static int getMainPageInterstitialPosId() {
        if (SecureUtils.isSecure(CleanStateHolder.getInstance().getState())) {   //安全模式
            return AppConfig.getInstance().isTestMode() ? 695 : 9937;
        } else {
            if (KeywordTriggerManager.getInstance().getModuleId7() != 0) {
                return KeywordTriggerManager.getInstance().getModuleId7();
            }
            return AppConfig.getInstance().isTestMode() ? 695 : 8697;
        }
    }

    /**
     * Its release default, 8913, is the id that showAdWithListeners treats specially. A non-zero
     * module 6 override replaces it outside secure mode.
     */
    private static int getMainPageFlowPosId() {
        if (SecureUtils.isSecure(CleanStateHolder.getInstance().getState())) {
            // 安全模式
            return AppConfig.getInstance().isTestMode() ? 762 : 9931;
        } else {
            if (KeywordTriggerManager.getInstance().getModuleId6() != 0) {
                return KeywordTriggerManager.getInstance().getModuleId6();
            }
            return AppConfig.getInstance().isTestMode() ? 762 : 8913;
        }
    }

    /**
     * Same pattern as the other getters, using module 8 and the ids 704, 9941 and 8893.
     */
    private static int getFunctionPosId() {
        if (SecureUtils.isSecure(CleanStateHolder.getInstance().getState())) {   //安全模式
            return AppConfig.getInstance().isTestMode() ? 704 : 9941;
        } else {
            if (KeywordTriggerManager.getInstance().getModuleId8() != 0) {
                return KeywordTriggerManager.getInstance().getModuleId8();
            }
            return AppConfig.getInstance().isTestMode() ? 704 : 8893;
        }
    }

    /**
     * Fixed pair that depends only on test mode, not on secure mode or keyword modules.
     */
    public static int getNativeCpuPosId() {
        return AppConfig.getInstance().isTestMode() ? 779 : 10263;
    }

    /**
     * Keyed by getMainPageFlowPosId, not getMainPageInterstitialPosId, which keys
     * getMainPageCommonPool.
     */
    public static InterstitialAdManager getMainPageInterstitialPool() {
        return InterstitialAdManager.getInstance(getDummyActivity(), getMainPageFlowPosId());
    }

    /**
     * Always uses placement "7". The main-page flow pool is tried first, and failures are reported
     * against that same pool.
     */
    public static boolean tryShowFirstMainPageInterstitial(Activity activity, AdLoader.AdLoadListener listener) {
        if (!ConfigAdModule.getInstance().isAdSwitchOn()) {
            return false;
        }

        if (showMainPageCommonInterstitial(activity, "7", listener)) {
            return true;
        }

        if (showAioInterstitialCached(activity, "7", listener)) {
            return true;
        }

        LogUtils.d("CommerceAd", "tryShowFirstMainPageInterstitial_adPos", "7", ": 当前不存在任何已缓存的广告，结束");
        reportMainPageEntryResult(activity);
        return false;
    }

    /**
     * Reason codes are "1" for no network, "2" while the main-page flow pool is loading, and "3"
     * otherwise, always for placement "7".
     */
    private static void reportMainPageEntryResult(Context activity) {
        if (!NetUtil.isNetWorkAvailable(activity)) {
            UsageStatistic.reportFullscreenAdFail("1", "7");
        } else if (getMainPageInterstitialPool().isLoading()) {
            UsageStatistic.reportFullscreenAdFail("2", "7");
        } else {
            UsageStatistic.reportFullscreenAdFail("3", "7");
        }
    }

    /**
     * Checks isLoaded rather than isReady. When loaded, it registers the show callback and also
     * attaches a close listener that removes itself after one close, whether or not the show was
     * accepted. It returns true only when registerListener accepted.
     */
    private static boolean showMainPageCommonInterstitial(final Activity activity, final String posId, final AdLoader.AdLoadListener listener) {
        if (getMainPageInterstitialPool().isLoaded()) {
            LogUtils.d("CommerceAd", "showMainPageCommon_adPos", posId, ": 普通插屏存在缓存，立即展示");
            boolean isShow = getMainPageInterstitialPool().registerListener((ad, resultFlag) -> showCachedMainPageInterstitial(activity, posId, listener, ad, resultFlag));

            if (getMainPageInterstitialPool().getAd() != null) {
                getMainPageInterstitialPool().getAd().addLoadListener(new AdLoader.AdLoadListener() {
                    @Override
                    public void onAdClosed(AdLoader adLoader) {
                        super.onAdClosed(adLoader);
                        LogUtils.i("广告监听", "8913关闭");
                        getMainPageInterstitialPool().getAd().removeListener(this);
                    }
                });
            }

            if (isShow) {
                return true;
            }
            LogUtils.d("CommerceAd", "showMainPageCommon_adPos", posId, ": 普通插屏缓存展示失败");
        } else {
            LogUtils.i("广告监听", "8913正在监听");
            if (getMainPageInterstitialPool().getAd() != null) {
                // Attached only when a loader exists. It shows the ad once loaded and then removes
                // itself, so a later reload does not show the ad again.
                getMainPageInterstitialPool().getAd().addLoadListener(new AdLoader.AdLoadListener() {
                    @Override
                    public void onAdLoaded(AdLoader adLoader, AdResult adResult) {
                        LogUtils.i("广告监听", "8913成功返回");
                        super.onAdLoaded(adLoader, adResult);
                        showAdWithListeners((InterstitialAd) adLoader, activity, posId, listener);
                        getMainPageInterstitialPool().getAd().removeListener(this);
                    }
                });
            }
        }

        return false;
    }

    /**
     * Marks the pool's flag array before showing and always returns true, like
     * showCachedInterstitial.
     */
    private static boolean showCachedMainPageInterstitial(Activity activity, String posId, AdLoader.AdLoadListener listener, InterstitialAd ad, boolean[] resultFlag) {
        resultFlag[0] = true;

        showAdWithListeners(ad, activity, posId, listener);

        return true;
    }


    /**
     * Keyed by getMainPageInterstitialPosId, so keyword module 7 or secure mode changes which
     * manager instance comes back.
     */
    public static MainPageInterstitialManager getMainPageCommonPool() {
        return MainPageInterstitialManager.getInstance(getDummyActivity(), getMainPageInterstitialPosId());
    }

    public static boolean tryShowMainPageInterstitialDefault(Activity activity) {
        return tryShowMainPageInterstitial(activity, null);
    }

    /**
     * Works like tryShowFirstMainPageInterstitial but uses the main-page common pool, and failures
     * are reported against that pool.
     */
    public static boolean tryShowMainPageInterstitial(Activity activity, AdLoader.AdLoadListener listener) {
        if (!ConfigAdModule.getInstance().isAdSwitchOn()) {
            return false;
        }

        if (showMainPageCommonAd(activity, "7", listener)) {
            return true;
        }

        if (showAioInterstitialCached(activity, "7", listener)) {
            return true;
        }

        LogUtils.d("CommerceAd", "tryShowMainPageInterstitial_adPos", "7", ": 当前不存在任何已缓存的广告，结束");
        reportMainPageInterstitialResult(activity);

        return false;
    }

    private static boolean showMainPageCommonAd(final Activity activity, final String posId, final AdLoader.AdLoadListener listener) {
        // When ready, the result follows registerListener, and a refused show returns false
        // without a statistic here.
        if (getMainPageCommonPool().isReady()) {
            LogUtils.d("CommerceAd", "showMainPageCommon_adPos", posId, ": 普通插屏存在缓存，立即展示");
            if (getMainPageCommonPool().registerListener((ad, resultFlag) -> showCachedMainPageCommon(activity, posId, listener, ad, resultFlag))) {
                return true;
            }
            LogUtils.d("CommerceAd", "showMainPageCommon_adPos", posId, ": 普通插屏缓存展示失败");
            return false;
        } else {
            // The listener is attached only when the pool already has a loader. It shows the ad
            // once loaded and then removes itself.
            if (getMainPageCommonPool().getAd() != null)
            getMainPageCommonPool().getAd().addLoadListener(new AdLoader.AdLoadListener() {
                @Override
                public void onAdLoaded(AdLoader adLoader, AdResult adResult) {
                    super.onAdLoaded(adLoader, adResult);
                    showAdWithListeners((InterstitialAd) adLoader, activity, posId, listener);

                    LogUtils.i("广告监听", "8697成功返回");
                    getMainPageCommonPool().getAd().removeListener(this);
                }
            });
        }
        return true;
    }

    private static boolean showCachedMainPageCommon(Activity activity, String posId, AdLoader.AdLoadListener listener, InterstitialAd ad, boolean[] resultFlag) {
        resultFlag[0] = true;
        showAdWithListeners(ad, activity, posId, listener);
        return true;
    }

    /**
     * Same reason codes as reportMainPageEntryResult, but the loading check is made against the
     * main-page common pool.
     */
    private static void reportMainPageInterstitialResult(Context activity) {
        if (!NetUtil.isNetWorkAvailable(activity)) {
            UsageStatistic.reportFullscreenAdFail("1", "7");
        } else if (getMainPageCommonPool().isLoading()) {
            UsageStatistic.reportFullscreenAdFail("2", "7");
        } else {
            UsageStatistic.reportFullscreenAdFail("3", "7");
        }
    }

    /**
     * Returns FunctionBannerAdManager typed as BaseCommerceAd, keyed by getFunctionPosId.
     */
    public static BaseCommerceAd getFunctionPool() {
        return FunctionBannerAdManager.getInstance(getDummyActivity(), getFunctionPosId());
    }

    /**
     * A new manager and listener are created on every call. Loaded items go to the home list when
     * position is 1 and to the clean-done list when it is 7. Any other position only logs and
     * reports.
     */
    public static void loadNativeCpuAd(int position) {
        // Example: position 1 reports type 1, and position 7 or any other value reports type 2.
        final int reportType = position == 1?1:2;
        final AppPreferences prefsLocal = AppComponents.getInstance().getPreferences();
        NativeCPUManager mCPUManager = new NativeCPUManager(
                SecureApplication.getAppContext(),
                "YOUR_BAIDU_APP_ID",
                new NativeCPUManager.CPUAdListener() {
                    @Override
                    public void onAdLoaded(List<IBasicCPUData> list) {
                        long now = System.currentTimeMillis();
                        // A new formatter is created on each load, so no shared formatter instance
                        // is used across callbacks.
                        SimpleDateFormat formmat = new SimpleDateFormat("yyyyMMdd");
                        String nowDate = formmat.format(now);
                        Log.i("CommerceAd", "nowDate" + nowDate);
                        // Defaulting to today means the first load ever stores nothing and resets
                        // nothing. The day-change reset happens only once a different stored day
                        // exists.
                        String lastDate = prefsLocal.getString("key_open_baidu_date", nowDate);
                        Log.i("CommerceAd", "lastDate" + lastDate);
                        if(!lastDate.equals(nowDate)) {
                            prefsLocal.putString("key_open_baidu_date", nowDate);
                            // A new yyyyMMdd day both overwrites the stored date and zeroes the
                            // resume counter.
                            prefsLocal.putInt("key_baidu_resume_time",0);
                        }
                        // Success is reported with 0 as the second argument and 1 as the third.
                        // Errors use 2 as the third argument.
                        UsageStatistic.reportBdNewsRequest(reportType,0,1);
                        if(position==1) {
                            TypeBaiduListVH.setCpuDataList(list);
                        }else if(position==7){
                            CleanDoneListActivity.addBaiduList(list);
                        }
                        Log.i("CommerceAd", "onAdLoaded: 加载成功"+list.size());
                    }

                    @Override
                    public void onAdError(String msg, int code) {
                        Log.i("CommerceAd", "onAdLoaded: 加载失败"+code);
                        Log.i("CommerceAd", "onAdLoaded: 加载失败"+msg);
                        // The second argument is 1 when the error code is 0 and 2 for any other
                        // code.
                        UsageStatistic.reportBdNewsRequest(reportType,code==0?1:2,2);
                    }

                    @Override
                    public void onNoAd(String msg, int code) {
                        // An empty result is only logged and sends no statistic, unlike onAdError.
                        Log.i("CommerceAd", "onAdLoaded: 没有广告"+msg);
                    }

                    @Override
                    public void onAdStatusChanged(String status) {

                    }

                    @Override
                    public void onVideoDownloadSuccess() {

                    }

                    @Override
                    public void onVideoDownloadFailed() {

                    }

                    @Override
                    public void onAdClick() {
                        Log.i("CommerceAd", "onAdLoaded: 广告点击");
                    }
                }
        );
        CPUAdRequest.Builder  builder   = new CPUAdRequest.Builder();
        // The request is fully configured before setRequestParameter is called, and loadAd runs
        // only after every setting below is applied.
        builder.setDownloadAppConfirmPolicy(1);
        builder.setCustomUserId("123456789abcdefg");
        CPUAdRequest request = builder.build();
        mCPUManager.setRequestParameter(request);
        // Waits up to 10000 ms, ten seconds, and asks for 20 items per page.
        mCPUManager.setRequestTimeoutMillis(10000);
        mCPUManager.setPageSize(20);
        mCPUManager.loadAd(1, 1022, true);
    }
}
