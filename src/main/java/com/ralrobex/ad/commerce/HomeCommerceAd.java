/*
 * Home ad slot on BaseCommerceAd, with the same provider and view-creator sets as the exit and
 * result slots, held in its own arrays. The singleton keeps the position it was first created
 * with. When showAd finds nothing ready, this class reports the failure through reportFillStatus
 * before the base class refreshes the pool.
 */
package com.ralrobex.ad.commerce;

import android.content.Context;

import com.ralrobex.ad.commerce.view.AdInteractionCallback;
import com.ralrobex.ad.commerce.view.AdProvider;
import com.ralrobex.ad.commerce.view.AdViewCreator;
import com.ralrobex.ad.commerce.view.CoinAdConfig;
import com.ralrobex.ad.commerce.view.CoinBannerViewFactory;
import com.ralrobex.ad.commerce.view.CommonAdType;
import com.ralrobex.ad.commerce.view.NativeExpressAdProvider;
import com.ralrobex.ad.commerce.view.NativeExpressViewFactory;

import flow.frame.ad.AdPool;

public class HomeCommerceAd extends BaseCommerceAd {
    private static HomeCommerceAd instance;
    private AdProvider[] adProviders = new AdProvider[]{CommonAdType.INSTANCE,
            CoinAdConfig.INSTANCE,
            NativeExpressAdProvider.INSTANCE};
    private AdViewCreator[] viewCreators = new AdViewCreator[]{CommonAdType.INSTANCE,
            CoinBannerViewFactory.INSTANCE, NativeExpressViewFactory.INSTANCE};

    /**
     * A later call with another position returns the existing instance with its first position,
     * e.g. 8903 stays even if 721 is passed next.
     */
    public static HomeCommerceAd getInstance(Context context, int adPosition) {
        if (instance == null) {
            instance = new HomeCommerceAd(context, adPosition);
        }
        return instance;
    }

    private HomeCommerceAd(Context context, int adPosition) {
        super(context, adPosition);
        tag = HomeCommerceAd.class.getSimpleName();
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
        super.reportFillStatus(context, adLoader, template);
    }

}
