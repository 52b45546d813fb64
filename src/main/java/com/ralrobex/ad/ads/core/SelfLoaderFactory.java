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
 * Maps a data source id to a stateless singleton factory. Each factory builds either an AbstractAd
 * for a module or, for sources that load by themselves, a SelfLoader.
 */
public abstract class SelfLoaderFactory {

    // picks the factory by the ad data source id
    public static SelfLoaderFactory create(BaseModuleDataItemBean moduleDataBean) {
        // Unknown sources get NullFactory rather than null, so callers can chain createSelfLoader
        // or createAdLoader without a null check on the factory.
        switch (moduleDataBean.getAdvDataSource()) {
            case 62:
                return Type62Factory.INSTANCE;
            case 64:
                return Type64Factory.INSTANCE;
            case 69:
                return Type69Factory.INSTANCE;
            case 70:
                Log.d("getAdvDataSource","70");
                return Type70Factory.INSTANCE;
            default:
                return NullFactory.INSTANCE;
        }
    }

    /**
     * Fallback for factories with no self-loading path. NullFactory, Type62Factory and
     * Type64Factory inherit it and always return null, which loadAd reports as -100.
     */
    public SelfLoader createSelfLoader(BaseModuleDataItemBean dataItem) {
        return null;
    }

    /**
     * Implementations return null for ad types they do not handle, so callers must check the
     * result.
     */
    public abstract AbstractAd createAdLoader(AdSdkParamsBuilder paramsBuilder, AdModuleInfoBean adModuleInfoBean, int tabCategory);

    /**
     * Used for any unrecognised data source. Both methods always yield null.
     */
    static class NullFactory extends SelfLoaderFactory {
        static final NullFactory INSTANCE = new NullFactory();

        private NullFactory() {}

        @Override
        public AbstractAd createAdLoader(AdSdkParamsBuilder paramsBuilder, AdModuleInfoBean adModuleInfoBean, int tabCategory) {
            return null;
        }
    }

    static class Type62Factory extends SelfLoaderFactory {
        static final Type62Factory INSTANCE = new Type62Factory();

        private Type62Factory() {}

        @Override
        public AbstractAd createAdLoader(AdSdkParamsBuilder paramsBuilder, AdModuleInfoBean adModuleInfoBean, int tabCategory) {
            // Types 1 and 5 share the banner class. Type 3 chooses between express and plain
            // native depending on config. Any other type yields null.
            switch (adModuleInfoBean.getModuleDataItemBean().getOnlineAdvType()) {
                case 1:
                case 5:
                    return new GdtBannerAd(adModuleInfoBean, tabCategory);
                case 2:
                    return new GdtInterstitialAd(adModuleInfoBean, tabCategory);
                case 3:
                    return isNativeExpressEnabled(paramsBuilder)
                            ? new GdtNativeExpressAd(adModuleInfoBean, tabCategory)
                            : new GdtNativeAd(adModuleInfoBean, tabCategory);
                case 4:
                    return new GdtRewardVideoAd(adModuleInfoBean, tabCategory);
                case 8:
                    return new GdtSplashAd(adModuleInfoBean, tabCategory);
                default:
                    return null;
            }
        }

        /**
         * A missing mGdtAdCfg counts as disabled, so plain GdtNativeAd is the default.
         */
        private boolean isNativeExpressEnabled(AdSdkParamsBuilder paramsBuilder) {
            return paramsBuilder.mGdtAdCfg != null
                    ? paramsBuilder.mGdtAdCfg.isUseNativeAdExpress()
                    : false;
        }
    }

    static class Type64Factory extends SelfLoaderFactory {
        static final Type64Factory INSTANCE = new Type64Factory();

        private Type64Factory() {}

        @Override
        public AbstractAd createAdLoader(AdSdkParamsBuilder paramsBuilder, AdModuleInfoBean adModuleInfoBean, int tabCategory) {
            AdModuleInfoBean moduleInfoBean = adModuleInfoBean;
            // Banner (1, 5) and interstitial (2) return null unless their express flag is on. Type
            // 11 instead falls back to DrawProvider when its express flag is off.
            switch (moduleInfoBean.getModuleDataItemBean().getOnlineAdvType()) {
                case 1:
                case 5:
                    return isBannerExpressEnabled(paramsBuilder)
                            ? new ExpressBannerProvider(moduleInfoBean, tabCategory)
                            : null;
                case 2:
                    return isInterstitialExpressEnabled(paramsBuilder)
                            ? new ExpressInterstitialProvider(moduleInfoBean, tabCategory)
                            : null;
                case 7:
                    return new NativeFeedAdProvider(moduleInfoBean, tabCategory);
                case 4:
                    return new RewardVideoProvider(moduleInfoBean, tabCategory);
                case 8:
                    return  new SplashCountdownProvider(moduleInfoBean, tabCategory);
                case 6:
                    return new FullScreenVideoProvider(moduleInfoBean, tabCategory);
                case 11:
                    return isDrawExpressEnabled(paramsBuilder)
                            ? new ExpressVideoBannerProvider(moduleInfoBean, tabCategory)
                            : new DrawProvider(moduleInfoBean, tabCategory);
                case 10:
                    return new PlainBannerProvider(moduleInfoBean, tabCategory);
                default:
                    return null;
            }
        }

        /**
         * All three flag helpers read mTouTiaoAdCfg and treat a missing config as disabled.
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

    static class Type69Factory extends SelfLoaderFactory {
        static final Type69Factory INSTANCE = new Type69Factory();

        private Type69Factory() {}

        @Override
        public SelfLoader createSelfLoader(BaseModuleDataItemBean dataBean) {
            // Only types 8, 4 and 11 self-load. These are the same three types createAdLoader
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
        public AbstractAd createAdLoader(AdSdkParamsBuilder paramsBuilder, AdModuleInfoBean adModuleInfoBean, int tabCategory) {
            switch (adModuleInfoBean.getModuleDataItemBean().getOnlineAdvType()) {
                case 8:
                    return new KsSplashScreenAdWrapper(adModuleInfoBean, tabCategory);
                case 4:
                    return new KsRewardVideoAdWrapper(adModuleInfoBean, tabCategory);
                case 11:
                    return new KsDrawAdWrapper(adModuleInfoBean, tabCategory);
                default:
                    return null;
            }
        }
    }

    static class Type70Factory extends SelfLoaderFactory {
        static final Type70Factory INSTANCE = new Type70Factory();

        private Type70Factory() {}

        @Override
        public SelfLoader createSelfLoader(BaseModuleDataItemBean dataItem) {
            Log.d("createAdSelfLoader: ","00000000000000000");
            // Only type 8 self-loads for this source. Every other type yields null, which loadAd
            // reports as -100.
            switch (dataItem.getOnlineAdvType()) {
                case 8:
                    return new SplashLoader(dataItem);
                default:
                    return null;
            }
        }
        @Override
        public AbstractAd createAdLoader(AdSdkParamsBuilder paramsBuilder, AdModuleInfoBean adModuleInfoBean, int tabCategory) {
            // Mirrors createSelfLoader above: type 8 only, null otherwise.
            switch (adModuleInfoBean.getModuleDataItemBean().getOnlineAdvType()) {
                case 8:
                    return new TtSplashProvider(adModuleInfoBean, tabCategory);
                default:
                    return null;
            }
        }
    }
}
