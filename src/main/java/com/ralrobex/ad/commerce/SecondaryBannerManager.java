/*
 * Supplies a singleton secondary banner manager on BaseCommerceAd with three ad providers and
 * three view creators. Loading and pooling are left to the base class. When a fill fails, it only
 * reports the fill status through the base's reportFillStatus.
 */
package com.ralrobex.ad.commerce;

import android.content.Context;

import com.ralrobex.ad.commerce.view.AdInteractionCallback;
import com.ralrobex.ad.commerce.view.AdProvider;
import com.ralrobex.ad.commerce.view.AdViewCreator;
import com.ralrobex.ad.commerce.view.CoinAdConfig;
import com.ralrobex.ad.commerce.view.CoinHomeBannerViewFactory;
import com.ralrobex.ad.commerce.view.EmptyAdSource;
import com.ralrobex.ad.commerce.view.NativeExpressAdProvider;
import com.ralrobex.ad.commerce.view.NativeExpressViewFactory;

import flow.frame.ad.AdPool;

public class SecondaryBannerManager extends BaseCommerceAd {
    private static SecondaryBannerManager instance;

    /**
     * These are instance arrays rather than static ones like BannerAdManager's, but the singleton
     * means only one copy is normally built.
     */
    private AdProvider[] adProviders = {
            EmptyAdSource.INSTANCE,
            CoinAdConfig.INSTANCE,
            NativeExpressAdProvider.INSTANCE,
    };

    private AdViewCreator[] viewCreators = {
            EmptyAdSource.INSTANCE,
            CoinHomeBannerViewFactory.INSTANCE,
            NativeExpressViewFactory.INSTANCE,
    };

    /**
     * Only the first call's context and position are used. Later calls return the same manager
     * without updating its position.
     */
    public static SecondaryBannerManager getInstance(Context context, int adPosition) {
        if (instance == null) {
            instance = new SecondaryBannerManager(context, adPosition);
        }
        return instance;
    }

    private SecondaryBannerManager(Context context, int adPosition) {
        super(context, adPosition);
        tag = SecondaryBannerManager.class.getSimpleName();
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
    protected void onFillFailed(Context context, AdPool<AdInteractionCallback> adPool, String adId) {
        reportFillStatus(context, adPool, adId);
    }
}
