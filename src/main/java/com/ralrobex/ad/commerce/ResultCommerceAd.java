/*
 * Result ad slot on BaseCommerceAd with the common, coin and native-express providers and matching
 * view creators. Its singleton keeps the first position passed. It does not override onFillFailed,
 * so a show with nothing ready reports nothing and only triggers the base class refresh.
 */
package com.ralrobex.ad.commerce;

import android.content.Context;

import com.ralrobex.ad.commerce.view.AdProvider;
import com.ralrobex.ad.commerce.view.AdViewCreator;
import com.ralrobex.ad.commerce.view.CoinAdConfig;
import com.ralrobex.ad.commerce.view.CoinBannerViewFactory;
import com.ralrobex.ad.commerce.view.CommonAdType;
import com.ralrobex.ad.commerce.view.NativeExpressAdProvider;
import com.ralrobex.ad.commerce.view.NativeExpressViewFactory;

public class ResultCommerceAd extends BaseCommerceAd {
    private static ResultCommerceAd instance;
    private AdProvider[] adProviders = new AdProvider[]{CommonAdType.INSTANCE,
            CoinAdConfig.INSTANCE,
            NativeExpressAdProvider.INSTANCE};
    private AdViewCreator[] viewCreators = new AdViewCreator[]{CommonAdType.INSTANCE,
            CoinBannerViewFactory.INSTANCE, NativeExpressViewFactory.INSTANCE};

    /**
     * Repeat calls ignore the new position; CommerceAdManager passes 8897 or 699, depending on
     * test mode at the first call.
     */
    public static ResultCommerceAd getInstance(Context context, int adPosition) {
        if (instance == null) {
            instance = new ResultCommerceAd(context, adPosition);
        }
        return instance;
    }

    private ResultCommerceAd(Context context, int adPosition) {
        super(context, adPosition);
        tag = ResultCommerceAd.class.getSimpleName();
    }

    @Override
    protected AdProvider[] getAdProviders() {
        return adProviders;
    }

    @Override
    protected AdViewCreator[] getViewCreators() {
        return viewCreators;
    }
}
