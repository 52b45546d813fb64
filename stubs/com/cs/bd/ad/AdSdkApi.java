package com.cs.bd.ad;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.cs.bd.ad.avoid.frequent.FreqBean;
import com.cs.bd.ad.bean.AdModuleInfoBean;
import com.cs.bd.ad.http.bean.BaseModuleDataItemBean;
import com.cs.bd.ad.manager.AdSdkManager;
import com.cs.bd.ad.params.AdSdkParamsBuilder;
import com.cs.bd.ad.params.AdSet;
import com.cs.bd.ad.params.OuterAdLoader;
import com.cs.bd.ad.sdk.SdkAdContext;
import com.cs.bd.ad.sdk.bean.SdkAdSourceAdInfoBean;
import com.cs.bd.ad.sdk.bean.SdkAdSourceAdWrapper;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.splash.SplashAD;

import adstandin.PlaceholderAd;

import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stand-in for the cs.bd ad SDK (the ad framework over GDT, Pangle, Kuaishou and Pangle
 * mediation). A module's ad source is the request's first ad type, its ad id the module id. GDT
 * (62) and Pangle (64) ads come as one placeholder ad of the SDK's class for the type; Kuaishou (69)
 * and mediation (70) sources go to the request's OuterAdLoader, which has getTimeOut() to answer.
 * Each answer reaches the request's listener on the main thread, and so do the shows, clicks and
 * closes of the ads it handed out that their own listeners do not take. Statistics go to the log.
 * No network.
 */
public class AdSdkApi {
    /** No ad for the request (no ad type, or one this SDK does not load). */
    public static final int NO_AD = -1;
    /** The OuterAdLoader did not answer in its time. */
    public static final int TIMEOUT = -2;
    private static final String TAG = "AdSdkApi";

    public static void loadAdBean(final AdSdkParamsBuilder params) {
        final AdSdkManager.ILoadAdvertDataListener listener = params.mLoadAdvertDataListener;
        AdSet types = params.mSupportAdObjectTypeArray;
        if (types == null || types.getAdTypes().isEmpty()) {
            PlaceholderAd.post(() -> listener.onAdFail(NO_AD));
            return;
        }
        AdSet.AdType type = types.getAdTypes().get(0);
        final BaseModuleDataItemBean source = new BaseModuleDataItemBean(type.mAdvDataSource, type.mOnlineAdvType,
                new String[]{String.valueOf(params.mVirtualModuleId)});
        final OuterAdLoader outer = params.mOuterAdLoader;
        if (outer != null && (type.mAdvDataSource == 69 || type.mAdvDataSource == 70)) {
            final AtomicBoolean answered = new AtomicBoolean();
            outer.setAdSource(source, UUID.randomUUID().toString());
            PlaceholderAd.post(() -> outer.loadAd(new OuterAdLoader.OuterSdkAdSourceListener() {
                @Override
                public void onFinish(SdkAdSourceAdInfoBean adInfoBean) {
                    if (answered.compareAndSet(false, true)) {
                        finish(params, source, adInfoBean);
                    }
                }

                @Override
                public void onException(int statusCode) {
                    if (answered.compareAndSet(false, true)) {
                        listener.onAdFail(statusCode);
                    }
                }
            }));
            PlaceholderAd.post(() -> {
                if (answered.compareAndSet(false, true)) {
                    listener.onAdFail(TIMEOUT);
                }
            }, outer.getTimeOut());
            return;
        }
        PlaceholderAd.post(() -> {
            Object ad = createAd(params, type.mAdvDataSource, type.mOnlineAdvType);
            if (ad == null) {
                listener.onAdFail(NO_AD);
                return;
            }
            SdkAdSourceAdInfoBean bean = new SdkAdSourceAdInfoBean();
            bean.addAdViewList(source.getFbIds()[0], Collections.singletonList(ad));
            finish(params, source, bean);
        });
    }

    private static void finish(AdSdkParamsBuilder params, BaseModuleDataItemBean source, SdkAdSourceAdInfoBean bean) {
        final AdSdkManager.ILoadAdvertDataListener listener = params.mLoadAdvertDataListener;
        for (SdkAdSourceAdWrapper wrapper : bean.getAdViewList()) {
            PlaceholderAd.setSink(wrapper.getAdObject(), (ad, event) -> {
                if (event == PlaceholderAd.SHOW) {
                    listener.onAdShowed(ad);
                } else if (event == PlaceholderAd.CLOSE) {
                    listener.onAdClosed(ad);
                } else if (event == PlaceholderAd.VIDEO_END) {
                    if (listener instanceof AdSdkManager.IVLoadAdvertDataListener) {
                        ((AdSdkManager.IVLoadAdvertDataListener) listener).onVideoPlayFinish(ad);
                    }
                } else {
                    listener.onAdClicked(ad);
                }
            });
        }
        listener.onAdInfoFinish(false, new AdModuleInfoBean(params.mVirtualModuleId, source, bean));
    }

    /** One ad of the SDK class that the data source (62 GDT, 64 Pangle) gives for the ad type, or null. */
    private static Object createAd(AdSdkParamsBuilder params, int dataSource, int advType) {
        Context context = params.mContext;
        Activity activity = context instanceof SdkAdContext ? ((SdkAdContext) context).getActivity()
                : context instanceof Activity ? (Activity) context : null;
        Context viewContext = activity != null ? activity : context;
        if (dataSource == 62) {
            switch (advType) {
                case 1:
                case 5:
                    return new UnifiedBannerView(viewContext);
                case 2:
                    return new UnifiedInterstitialAD(activity, null, null, null);
                case 3:
                    return params.mGdtAdCfg != null && params.mGdtAdCfg.isUseNativeAdExpress()
                            ? new NativeExpressADView(viewContext) : new NativeUnifiedADData();
                case 4:
                    return new RewardVideoAD(viewContext, null, null, null);
                case 8:
                    ViewGroup container = params.mGdtAdCfg == null || params.mGdtAdCfg.getSplashCfg() == null
                            ? null : params.mGdtAdCfg.getSplashCfg().getContainer();
                    return new SplashAD(container);
                default:
                    return null;
            }
        }
        if (dataSource == 64) {
            switch (advType) {
                case 1:
                case 2:
                case 5:
                case 10:
                    return new TTNativeExpressAd(viewContext);
                case 4:
                    return new TTRewardVideoAd();
                case 6:
                    return new TTFullScreenVideoAd();
                case 7:
                    return new TTFeedAd(viewContext);
                case 8:
                    return new TTSplashAd(viewContext);
                case 11:
                    return params.mTouTiaoAdCfg != null && params.mTouTiaoAdCfg.isUseDrawAdExpress()
                            ? new TTNativeExpressAd(viewContext) : new TTDrawFeedAd(viewContext);
                default:
                    return null;
            }
        }
        return null;
    }

    public static void sdkAdShowStatistic(Context context, BaseModuleDataItemBean source, SdkAdSourceAdWrapper ad, String tabCategory) {
        Log.i(TAG, "show statistic: source=" + source.getAdvDataSource() + " type=" + source.getOnlineAdvType()
                + " ad=" + ad.getAdObject() + " tab=" + tabCategory);
    }

    public static void sdkAdClickStatistic(Context context, BaseModuleDataItemBean source, SdkAdSourceAdWrapper ad, String tabCategory) {
        Log.i(TAG, "click statistic: source=" + source.getAdvDataSource() + " type=" + source.getOnlineAdvType()
                + " ad=" + ad.getAdObject() + " tab=" + tabCategory);
    }

    /** The time the SDK was first started here (kept in its own preferences), and now. */
    public static FreqBean readFreqBean(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("ad_sdk_freq", Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        if (!prefs.contains("launch_time")) {
            prefs.edit().putLong("launch_time", now).apply();
        }
        return new FreqBean(prefs.getLong("launch_time", now), now);
    }
}
