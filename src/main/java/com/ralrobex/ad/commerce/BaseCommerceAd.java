/*
 * Base for the pooled commerce ad slots: it owns an AdPool that creates loaders through
 * createLoader and newAd and is told to auto-refill. Subclasses supply the provider list used to
 * build each loader and the view creators used to render a cached ad. showAd checks the remote
 * switch, then either registers a fill task on the pool or reports the miss through onFillFailed
 * and asks the pool to load again.
 */
package com.ralrobex.ad.commerce;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.ralrobex.ad.commerce.view.AdInteractionCallback;
import com.ralrobex.ad.commerce.view.AdProvider;
import com.ralrobex.ad.commerce.view.AdViewCreator;
import com.ralrobex.ad.commerce.view.CommerceFillTask;
import com.cs.bd.commerce.util.LogUtils;
import com.cs.bd.commerce.util.NetUtil;
import com.garvira.statistic.UsageStatistic;

import flow.frame.ad.AdPool;
import flow.frame.ad.loader.AdLoader;

public abstract class BaseCommerceAd implements AdPool.Provider {
    public String tag = BaseCommerceAd.class.getSimpleName();
    protected final Context context;
    protected final AdPool<AdInteractionCallback> adLoader;
    protected int adPosition;

    @Override
    public boolean isAutoRefill() {
        return true;
    }

    @Override
    public void onLoaderChanged(AdLoader loadable) {
        onAdLoaded((AdInteractionCallback) loadable);
    }

    @Override
    public AdLoader createLoader(Context context) {
        return newAd(context);
    }

    public BaseCommerceAd(Context context, int adPosition) {
        this.context = context;
        // tag still holds the base class name here, because subclasses assign their own tag only
        // after this constructor returns, so every pool is created with the base name.
        adLoader = new AdPool<AdInteractionCallback>(tag, context, this);
        this.adPosition = adPosition;
    }

    public void destroy() {
        adLoader.release();
    }

    /**
     * The loader name joins the current tag and position, e.g. "BannerCommerceAd_9939", and the
     * position is read at call time, not at construction.
     */
    public AdInteractionCallback newAd(final Context context) {
        AdInteractionCallback ad = new AdInteractionCallback(tag + "_" + adPosition, context, CommerceEnv.INSTANCE, adPosition, getAdProviders());
        ad.setRetryCount(3);
        return ad;
    }

    protected abstract AdProvider[] getAdProviders();

    protected abstract AdViewCreator[] getViewCreators();

    public AdInteractionCallback getCachedAd() {
        return adLoader.getAd();
    }

    public boolean isCached() {
        return adLoader.isReady();
    }

    public boolean isLoading() {
        return adLoader.isLoading();
    }

    public boolean registerListener(AdPool.Listener<AdInteractionCallback> loadListener) {
        return adLoader.addListener(loadListener);
    }

    public void refresh() {
        adLoader.load();
    }

    public void onAdLoaded(AdInteractionCallback ad) {
    }

    /**
     * Returns 0 when the switch is off or nothing is ready; otherwise it returns whatever the fill
     * task has put into result[0] by the time registerListener returns.
     */
    public int showAd(final FragmentActivity activity, final ViewGroup group, final String modulePage, final String template) {
        if (!ConfigAdModule.getInstance().isAdSwitchOn()) {
            return 0;
        }
        if (adLoader == null || adLoader.isReady()) {
            // 填充任务把结果写入 result[0]
            final int[] result = new int[]{0};
            registerListener(new CommerceFillTask(tag, activity, result, getViewCreators(), template, group, modulePage));
            return result[0];
        } else {
            onFillFailed(context, adLoader, modulePage);
            refresh();
            return 0;
        }
    }

    /**
     * Shared failure report that subclasses opt into from onFillFailed; reason codes are "1" for
     * no network, "2" while still loading and "3" otherwise.
     */
    protected void reportFillStatus(final Context context, final AdPool<AdInteractionCallback> adLoader, final String modulePage) {
        if (!NetUtil.isNetWorkAvailable(context)) {
            UsageStatistic.reportFinAdFail("1", modulePage);
        } else if (adLoader.isLoading()) {
            UsageStatistic.reportFinAdFail("2", modulePage);
        } else {
            UsageStatistic.reportFinAdFail("3", modulePage);
        }
        LogUtils.d(tag, "fillDoneBanner_adPos",
                modulePage,
                ": 没有Banner广告缓存，填充失败");
    }

    protected void onFillFailed(final Context context, final AdPool<AdInteractionCallback> adLoader, final String modulePage) {
    }
}
