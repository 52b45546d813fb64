/*
 * Maps an ad module's data source id to a singleton factory. That factory then maps the module's
 * online ad type either to a SelfLoader, for sources that fetch ads themselves, or to an
 * AbstractAd wrapper. create and createSelfLoader read a BaseModuleDataItemBean directly, while
 * createAd reaches the same bean through AdModuleInfoBean.getModuleDataItemBean(). Each factory
 * keeps no state and lives in its INSTANCE field behind a private constructor, so every call to
 * create hands back a shared object. An unmatched type yields null rather than an exception, and
 * some types depend on AdSdkParamsBuilder config flags, where a missing config counts as disabled.
 */
package com.ralrobex.ad.ads.core;

import android.util.Log;

import com.ralrobex.ad.ads.AbstractAd;
import com.ralrobex.ad.ads.gdt.GdtBannerAd;
import com.ralrobex.ad.ads.gdt.GdtInterstitialAd;
import com.ralrobex.ad.ads.gdt.GdtNativeAd;
import com.ralrobex.ad.ads.gdt.GdtNativeExpressAd;
import com.ralrobex.ad.ads.gdt.GdtRewardVideoAd;
import com.ralrobex.ad.ads.gdt.GdtSplashAd;
import com.ralrobex.ad.ads.kuaishou.KsDrawAdWrapper;
import com.ralrobex.ad.ads.kuaishou.KsDrawLoader;
import com.ralrobex.ad.ads.kuaishou.KsRewardVideoAdWrapper;
import com.ralrobex.ad.ads.kuaishou.KsRewardVideoLoader;
import com.ralrobex.ad.ads.kuaishou.KsSplashLoader;
import com.ralrobex.ad.ads.kuaishou.KsSplashScreenAdWrapper;
import com.ralrobex.ad.ads.provider.DrawProvider;
import com.ralrobex.ad.ads.provider.ExpressBannerProvider;
import com.ralrobex.ad.ads.provider.ExpressInterstitialProvider;
import com.ralrobex.ad.ads.provider.ExpressVideoBannerProvider;
import com.ralrobex.ad.ads.provider.FullScreenVideoProvider;
import com.ralrobex.ad.ads.provider.NativeFeedAdProvider;
import com.ralrobex.ad.ads.provider.PlainBannerProvider;
import com.ralrobex.ad.ads.provider.RewardVideoProvider;
import com.ralrobex.ad.ads.provider.SplashCountdownProvider;
import com.ralrobex.ad.ads.splash.SplashLoader;
import com.ralrobex.ad.ads.splash.TtSplashProvider;
import com.ralrobex.ad.ads.selfload.SelfLoader;
import com.cs.bd.ad.bean.AdModuleInfoBean;
import com.cs.bd.ad.http.bean.BaseModuleDataItemBean;
import com.cs.bd.ad.params.AdSdkParamsBuilder;

/**
 * Subclasses differ only in which data source they serve and which online ad types they accept;
 * the ad type ids are checked separately in each subclass.
 */
public abstract class SelfLoaderFactory {

    // picks the factory by the ad data source id
    public static SelfLoaderFactory create(BaseModuleDataItemBean moduleDataBean) {
        // Unknown sources get NullFactory rather than null, so callers can chain createSelfLoader
        // or createAd without a null check on the factory.
        switch (moduleDataBean.getAdvDataSource()) {
            // Source 62 goes to a factory with no self-loading path, so it only ever produces
            // AbstractAd instances through createAd.
            case 62:
                return GdtFactory.INSTANCE;
            case 64:
                return TouTiaoFactory.INSTANCE;
            case 69:
                return KuaishouFactory.INSTANCE;
            case 70:
                // Source 70 is the only branch that logs before returning, under the tag
                // getAdvDataSource.
                Log.d("getAdvDataSource","70");
                return MsdkFactory.INSTANCE;
            default:
                return NullFactory.INSTANCE;
        }
    }

    /**
     * Fallback for factories with no self-loading path. NullFactory, GdtFactory and
     * TouTiaoFactory inherit it and always return null, which loadAd reports as -100.
     */
    public SelfLoader createSelfLoader(BaseModuleDataItemBean dataItem) {
        return null;
    }

    /**
     * Each subclass switches on getOnlineAdvType() of the module's data item and returns null for
     * types it does not handle; adIndex is passed unchanged into every ad it builds.
     */
    public abstract AbstractAd createAd(AdSdkParamsBuilder paramsBuilder, AdModuleInfoBean adModuleInfoBean, int adIndex);

    /**
     * Chosen for any unrecognised data source; because createAd also returns null, such a module
     * produces neither a loader nor an ad.
     */
    static class NullFactory extends SelfLoaderFactory {
        static final NullFactory INSTANCE = new NullFactory();

        private NullFactory() {}

        @Override
        public AbstractAd createAd(AdSdkParamsBuilder paramsBuilder, AdModuleInfoBean adModuleInfoBean, int adIndex) {
            return null;
        }
    }

    static class GdtFactory extends SelfLoaderFactory {
        static final GdtFactory INSTANCE = new GdtFactory();

        private GdtFactory() {}

        @Override
        public AbstractAd createAd(AdSdkParamsBuilder paramsBuilder, AdModuleInfoBean adModuleInfoBean, int adIndex) {
            // Types 1 and 5 share the banner branch, so both build the same GdtBannerAd.
            switch (adModuleInfoBean.getModuleDataItemBean().getOnlineAdvType()) {
                case 1:
                case 5:
                    return new GdtBannerAd(adModuleInfoBean, adIndex);
                case 2:
                    return new GdtInterstitialAd(adModuleInfoBean, adIndex);
                case 3:
                    // Type 3 takes the express variant only when mGdtAdCfg exists and enables it;
                    // for example a builder with mGdtAdCfg null gives a GdtNativeAd.
                    return isNativeExpressEnabled(paramsBuilder)
                            ? new GdtNativeExpressAd(adModuleInfoBean, adIndex)
                            : new GdtNativeAd(adModuleInfoBean, adIndex);
                case 4:
                    return new GdtRewardVideoAd(adModuleInfoBean, adIndex);
                case 8:
                    return new GdtSplashAd(adModuleInfoBean, adIndex);
                default:
                    return null;
            }
        }

        /**
         * Null-safe read: a builder without mGdtAdCfg is treated as express disabled instead of
         * throwing.
         */
        private boolean isNativeExpressEnabled(AdSdkParamsBuilder paramsBuilder) {
            return paramsBuilder.mGdtAdCfg != null
                    ? paramsBuilder.mGdtAdCfg.isUseNativeAdExpress()
                    : false;
        }
    }

    static class TouTiaoFactory extends SelfLoaderFactory {
        static final TouTiaoFactory INSTANCE = new TouTiaoFactory();

        private TouTiaoFactory() {}

        @Override
        public AbstractAd createAd(AdSdkParamsBuilder paramsBuilder, AdModuleInfoBean moduleInfoBean, int adIndex) {
            // Unlike GdtFactory, banner types 1 and 5 and interstitial type 2 return null when
            // express is off, so only their express versions are built; type 3 has no case here
            // and falls to null.
            switch (moduleInfoBean.getModuleDataItemBean().getOnlineAdvType()) {
                case 1:
                case 5:
                    return isBannerExpressEnabled(paramsBuilder)
                            ? new ExpressBannerProvider(moduleInfoBean, adIndex)
                            : null;
                case 2:
                    return isInterstitialExpressEnabled(paramsBuilder)
                            ? new ExpressInterstitialProvider(moduleInfoBean, adIndex)
                            : null;
                case 7:
                    return new NativeFeedAdProvider(moduleInfoBean, adIndex);
                case 4:
                    return new RewardVideoProvider(moduleInfoBean, adIndex);
                case 8:
                    return  new SplashCountdownProvider(moduleInfoBean, adIndex);
                case 6:
                    return new FullScreenVideoProvider(moduleInfoBean, adIndex);
                case 11:
                    // Type 11 always yields an ad: ExpressVideoBannerProvider when draw express is
                    // on, otherwise DrawProvider.
                    return isDrawExpressEnabled(paramsBuilder)
                            ? new ExpressVideoBannerProvider(moduleInfoBean, adIndex)
                            : new DrawProvider(moduleInfoBean, adIndex);
                case 10:
                    return new PlainBannerProvider(moduleInfoBean, adIndex);
                default:
                    return null;
            }
        }

        /**
         * The three flag helpers share one pattern: a null mTouTiaoAdCfg means false, so a builder
         * with no config gets the non-express or null branches above.
         */
        private boolean isInterstitialExpressEnabled(AdSdkParamsBuilder paramsBuilder) {
            return paramsBuilder.mTouTiaoAdCfg != null
                    ? paramsBuilder.mTouTiaoAdCfg.isUseInterstitialAdExpress()
                    : false;
        }

        private boolean isBannerExpressEnabled(AdSdkParamsBuilder paramsBuilder) {
            return paramsBuilder.mTouTiaoAdCfg != null
                    ? paramsBuilder.mTouTiaoAdCfg.isUseBannerAdExpress()
                    : false;
        }

        private boolean isDrawExpressEnabled(AdSdkParamsBuilder paramsBuilder) {
            return paramsBuilder.mTouTiaoAdCfg != null
                    ? paramsBuilder.mTouTiaoAdCfg.isUseDrawAdExpress()
                    : false;
        }
    }

    static class KuaishouFactory extends SelfLoaderFactory {
        static final KuaishouFactory INSTANCE = new KuaishouFactory();

        private KuaishouFactory() {}

        @Override
        public SelfLoader createSelfLoader(BaseModuleDataItemBean dataBean) {
            // Only types 8, 4 and 11 self-load. These are the same three types createAd
            // handles below, so the two switches should change together.
            switch (dataBean.getOnlineAdvType()) {
                case 8:
                    return new KsSplashLoader(dataBean);
                case 4:
                    return new KsRewardVideoLoader(dataBean);
                case 11:
                    return new KsDrawLoader(dataBean);
                default:
                    return null;
            }
        }

        @Override
        public AbstractAd createAd(AdSdkParamsBuilder paramsBuilder, AdModuleInfoBean adModuleInfoBean, int adIndex) {
            switch (adModuleInfoBean.getModuleDataItemBean().getOnlineAdvType()) {
                case 8:
                    return new KsSplashScreenAdWrapper(adModuleInfoBean, adIndex);
                case 4:
                    return new KsRewardVideoAdWrapper(adModuleInfoBean, adIndex);
                case 11:
                    return new KsDrawAdWrapper(adModuleInfoBean, adIndex);
                default:
                    return null;
            }
        }
    }

    /**
     * Only ad type 8 is supported, and on both paths: SplashLoader when self-loading and
     * TtSplashProvider when building the ad.
     */
    static class MsdkFactory extends SelfLoaderFactory {
        static final MsdkFactory INSTANCE = new MsdkFactory();

        private MsdkFactory() {}

        @Override
        public SelfLoader createSelfLoader(BaseModuleDataItemBean dataItem) {
            // Logs every call, including unsupported types that return null below.
            Log.d("createAdSelfLoader: ","00000000000000000");
            switch (dataItem.getOnlineAdvType()) {
                case 8:
                    return new SplashLoader(dataItem);
                default:
                    return null;
            }
        }
        @Override
        public AbstractAd createAd(AdSdkParamsBuilder paramsBuilder, AdModuleInfoBean adModuleInfoBean, int adIndex) {
            // Any type other than 8 returns null, so the self-load path and the ad path cover the
            // same single type.
            switch (adModuleInfoBean.getModuleDataItemBean().getOnlineAdvType()) {
                case 8:
                    return new TtSplashProvider(adModuleInfoBean, adIndex);
                default:
                    return null;
            }
        }
    }
}
