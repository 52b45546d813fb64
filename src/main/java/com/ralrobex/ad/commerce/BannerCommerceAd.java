/*
 * Shared banner ad slot built on BaseCommerceAd: one instance whose placement number is
 * overwritten on every getInstance call, so loaders created afterwards use the newest number. The
 * static provider and view-creator lists are handed to the base class, which passes the providers
 * to each new loader and the view creators to the fill task when showing. A show with nothing
 * ready reports a reason code to usage statistics.
 */
package com.ralrobex.ad.commerce;

import android.content.Context;

import com.ralrobex.ad.commerce.view.AdInteractionCallback;
import com.ralrobex.ad.commerce.view.AdProvider;
import com.ralrobex.ad.commerce.view.AdViewCreator;
import com.ralrobex.ad.commerce.view.CoinAdConfig;
import com.ralrobex.ad.commerce.view.EndCallViewFactory;
import com.ralrobex.ad.commerce.view.TTNativeAdProvider;
import com.ralrobex.ad.commerce.view.KsFeedAdProvider;
import com.ralrobex.ad.commerce.view.KsFeedViewFactory;
import com.ralrobex.ad.commerce.view.MixedAdType;
import com.ralrobex.ad.commerce.view.MsdkFeedViewFactory;
import com.ralrobex.ad.commerce.view.NativeExpressAdProvider;
import com.ralrobex.ad.commerce.view.NativeExpressViewFactory;
import com.ralrobex.ad.commerce.view.NativeUnifiedAdProvider;
import com.ralrobex.ad.commerce.view.RedPaperBannerViewFactory;
import com.cs.bd.commerce.util.LogUtils;
import com.cs.bd.commerce.util.NetUtil;
import com.garvira.statistic.UsageStatistic;

import flow.frame.ad.AdPool;
import flow.frame.ad.loader.AdLoader;

public class BannerCommerceAd extends BaseCommerceAd {
    private static BannerCommerceAd instance;
    /**
     * Static and non-final, so every use of this class shares one provider list; the base class
     * reads it through getAdProviders whenever it builds a loader.
     */
    static AdProvider[] adProviders = new AdProvider[]{CoinAdConfig.INSTANCE,
            TTNativeAdProvider.INSTANCE,
            MixedAdType.INSTANCE,
            NativeExpressAdProvider.INSTANCE,
            NativeUnifiedAdProvider.INSTANCE,
            KsFeedAdProvider.INSTANCE,
            MsdkFeedAdLoader.INSTANCE};
    static final AdViewCreator[] viewCreators = new AdViewCreator[]{EndCallViewFactory.INSTANCE,
            RedPaperBannerViewFactory.INSTANCE,
            MixedAdType.INSTANCE,
            NativeExpressViewFactory.INSTANCE,
            KsFeedViewFactory.INSTANCE,
            MsdkFeedViewFactory.INSTANCE};

    @Override
    public AdLoader createLoader(Context context) {
        return newAd(context);
    }

    /**
     * Unlike the other slots, this updates adPosition even when the instance exists; e.g. a call
     * with 787 after 9939 makes the next created loader use 787, while loaders already built keep
     * the number they were given.
     */
    public static BannerCommerceAd getInstance(Context context, int adPosition) {
        if (instance == null) {
            instance = new BannerCommerceAd(context, adPosition);
        }
        instance.adPosition = adPosition;
        return instance;
    }

    private BannerCommerceAd(Context context, int adPosition) {
        super(context, adPosition);
        tag = BannerCommerceAd.class.getSimpleName();
    }

    @Override
    public AdInteractionCallback newAd(final Context context) {
        final AdInteractionCallback ad = super.newAd(context);
        ad.setRetryCount(3);
        return ad;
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
    protected void onFillFailed(final Context context, final AdPool<AdInteractionCallback> adLoader, final String template) {
        if (!NetUtil.isNetWorkAvailable(context)) {
            UsageStatistic.reportFinAdFail("1", template);
        } else if (adLoader.isLoading()) {
            UsageStatistic.reportFinAdFail("2", template);
        } else {
            UsageStatistic.reportFinAdFail("3", template);
        }
        LogUtils.d(tag, "fillDoneBanner_adPos",
                template,
                ": 没有Banner广告缓存，填充失败");
    }
}
