/*
 * Supplies a singleton banner ad manager on top of BaseCommerceAd, giving it six ad providers and
 * six view creators and building one AdInteractionCallback loader per request. The requester pool
 * stays null until prepare runs, and the overridden cache, loading, listener and destroy methods
 * return defaults instead of reaching the base until then. The base calls createLoader, which goes
 * to newAd, to make loaders for the current adPosition. When a fill fails, onFillFailed reports a
 * reason code.
 */
package com.ralrobex.ad.commerce;

import android.content.Context;
import android.util.Log;

import com.ralrobex.ad.commerce.view.AdInteractionCallback;
import com.ralrobex.ad.commerce.view.AdProvider;
import com.ralrobex.ad.commerce.view.AdViewCreator;
import com.ralrobex.ad.commerce.view.CoinAdConfig;
import com.ralrobex.ad.commerce.view.ExpressAdConfig;
import com.ralrobex.ad.commerce.view.CoinBannerViewFactory;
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

public class BannerAdManager extends BaseCommerceAd{

    private static BannerAdManager instance;

    static AdProvider[] adProviders = {
            EmptyAdSource.INSTANCE,
            CoinAdConfig.INSTANCE,
            ExpressAdConfig.INSTANCE,
            NativeExpressAdProvider.INSTANCE,
            KsFeedAdProvider.INSTANCE,
            MsdkFeedAdLoader.INSTANCE
    };
    /**
     * Matches FunctionBannerAdManager except for the second entry.
     */
    static final AdViewCreator[] viewCreators = {
            EmptyAdSource.INSTANCE,
            CoinBannerViewFactory.INSTANCE,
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
     * Only the first call creates the manager and keeps its context. Every call overwrites
     * adPosition, and newAd reads that field each time it runs, so later loaders use the most
     * recent position.
     */
    public static BannerAdManager getInstance(Context context, int adPosition) {
        if (instance == null) {
            instance = new BannerAdManager(context, adPosition);
        }
        instance.adPosition = adPosition;
        return instance;
    }

    private BannerAdManager(Context context, int adPosition) {
        super(context, adPosition);
        tag = BannerAdManager.class.getSimpleName();
    }

    @Override
    protected AdProvider[] getAdProviders() {
        return adProviders;
    }

    @Override
    protected AdViewCreator[] getViewCreators() {
        return viewCreators;
    }

    /**
     * While this is null, isCached, isLoading, getCachedAd and registerListener return false or
     * null, and destroy does nothing.
     */
    protected AdPool<AdInteractionCallback> requester;

    @Override
    public boolean isCached() {
        if (requester != null){
            return super.isCached();
        }else {
            return false;
        }

    }

    @Override
    public boolean isLoading() {
        if (requester != null){
            return super.isLoading();
        }else {
            return false;
        }
    }

    @Override
    public AdInteractionCallback getCachedAd() {
        if (requester != null){
            return super.getCachedAd();
        }else {
            return null;
        }
    }

    @Override
    public void destroy() {
        if (requester != null){
            requester.release();
            super.destroy();
        }
    }

    public void prepare(Context context) {
        Log.d("cmyTest", "prepare1: "+adPosition);
        // Calling prepare again releases the earlier pool and clears base state before the new
        // pool is built.
        if (requester!=null){
            requester.release();
            super.destroy();
        }

        requester = new AdPool<>(tag, context, this);
        Log.d("cmyTest", "prepare2: "+adPosition);
        // The refresh runs after requester is assigned, so the guarded methods already delegate by
        // the time loading starts.
        super.refresh();

    }

    @Override
    public boolean registerListener(AdPool.Listener<AdInteractionCallback> listener) {
        if (requester != null){
            return super.registerListener(listener);
        }else {
            return false;
        }
    }

    @Override
    public AdInteractionCallback newAd(Context context) {
        Log.d("cmyTest", "newRequester: "+adPosition);
        // The tag joins the class name and the position, for example "BannerAdManager_12" for
        // position 12. This local variable hides the requester field.
        AdInteractionCallback requester = new AdInteractionCallback(tag + "_" + adPosition, context, CommerceEnv.INSTANCE, adPosition, getAdProviders());
        requester.setRetryCount(3);
        return requester;
    }

    @Override
    protected void onFillFailed(Context context, AdPool<AdInteractionCallback> requester, String adId) {
        // The network check comes first, so an offline device reports "1" even while the pool is
        // loading. A pool that is still loading reports "2", and any other case reports "3".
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
