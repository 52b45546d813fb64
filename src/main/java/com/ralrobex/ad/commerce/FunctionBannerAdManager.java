/*
 * This singleton manages the banner pool of the function position. createLoader builds an
 * AdInteractionCallback over adProviders with three retries. When a fill finds no cached banner,
 * onFillFailed reports the cause. The cause is checked in a fixed order: no network first, then a
 * load still running, then anything else.
 */
package com.ralrobex.ad.commerce;

import android.content.Context;

import com.ralrobex.ad.commerce.view.AdInteractionCallback;
import com.ralrobex.ad.commerce.view.AdProvider;
import com.ralrobex.ad.commerce.view.AdViewCreator;
import com.ralrobex.ad.commerce.view.BaiduFeedViewFactory;
import com.ralrobex.ad.commerce.view.CoinAdConfig;
import com.ralrobex.ad.commerce.view.ExpressAdConfig;
import com.ralrobex.ad.commerce.view.EmptyAdSource;
import com.ralrobex.ad.commerce.view.KsFeedAdProvider;
import com.ralrobex.ad.commerce.view.KsFeedViewFactory;
import com.ralrobex.ad.commerce.view.MsdkFeedViewFactory;
import com.ralrobex.ad.commerce.view.NativeExpressAdProvider;
import com.ralrobex.ad.commerce.view.NativeExpressViewFactory;
import com.cs.bd.commerce.util.LogUtils;
import com.cs.bd.commerce.util.NetUtil;
import com.garvira.statistic.UsageStatistic;

import flow.frame.ad.AdPool;
import flow.frame.ad.loader.AdLoader;

/**
 * Banner pool of the function position: BannerAdManager's providers, without prepare or null
 * guards, and with BaiduFeedViewFactory in place of CoinBannerViewFactory.
 */
public class FunctionBannerAdManager extends BaseCommerceAd{

    /**
     * The first getInstance call creates it and its context reaches the constructor, while later
     * contexts are ignored.
     */
    private static FunctionBannerAdManager instance;

    /**
     * Every new loader receives this list, in this order, through getAdProviders.
     */
    static AdProvider[] adProviders = {
            EmptyAdSource.INSTANCE,
            CoinAdConfig.INSTANCE,
            ExpressAdConfig.INSTANCE,
            NativeExpressAdProvider.INSTANCE,
            KsFeedAdProvider.INSTANCE,
            MsdkFeedAdLoader.INSTANCE
    };
    static final AdViewCreator[] viewCreators = {
            EmptyAdSource.INSTANCE,
            BaiduFeedViewFactory.INSTANCE,
            ExpressAdConfig.INSTANCE,
            NativeExpressViewFactory.INSTANCE,
            KsFeedViewFactory.INSTANCE,
            MsdkFeedViewFactory.INSTANCE
    };

    @Override
    public AdLoader createLoader(Context context) {
        return newAd(context);
    }

    /**
     * Every call overwrites adPosition, and only loaders created afterwards use the new value.
     */
    public static FunctionBannerAdManager getInstance(Context context, int adPosition) {
        if (instance == null) {
            instance = new FunctionBannerAdManager(context, adPosition);
        }
        instance.adPosition = adPosition;
        return instance;
    }

    @Override
    public AdInteractionCallback newAd(Context context) {
        // The position is included in the tag, so loaders for different positions log separately.
        AdInteractionCallback requester = new AdInteractionCallback(tag + "_" + adPosition, context, CommerceEnv.INSTANCE, adPosition, getAdProviders());
        requester.setRetryCount(3);
        return requester;
    }

    private FunctionBannerAdManager(Context context, int adPosition) {
        super(context, adPosition);
        // The tag is set only after the super constructor returns, so code running inside that
        // constructor does not see this value.
        tag = FunctionBannerAdManager.class.getSimpleName();
    }

    @Override
    protected AdProvider[] getAdProviders() {
        return adProviders;
    }

    @Override
    protected AdViewCreator[] getViewCreators() {
        return viewCreators;
    }

    @Override
    protected void onFillFailed(Context context, AdPool<AdInteractionCallback> requester, String adId) {
        // For example, being offline with a load running still reports "1", because the network
        // check comes first. Being online and loading reports "2", and online and idle reports
        // "3".
        if (!NetUtil.isNetWorkAvailable(context)) {
            UsageStatistic.reportFinAdFail("1",adId);
        } else if (requester.isLoading()) {
            UsageStatistic.reportFinAdFail("2",adId);
        } else {
            UsageStatistic.reportFinAdFail("3",adId);
        }
        LogUtils.d(tag, "fillDoneBanner_adPos" , adId , ": 没有Banner广告缓存，填充失败");
    }
}
