/*
 * Wraps a loaded SDK banner view as an ad that can go on screen, either attached to a given parent
 * or returned itself as the rendered view.
 */
package com.ralrobex.ad.ads.gdt;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ralrobex.ad.ads.AbstractAd;
import com.ralrobex.ad.ads.AdListener;
import com.ralrobex.ad.ads.AdViewHelper;
import com.ralrobex.ad.ads.core.render.NativeAdViewRenderer;
import com.cs.bd.ad.bean.AdModuleInfoBean;
import com.qq.e.ads.banner2.UnifiedBannerView;

public class GdtBannerAd extends AbstractAd<AdListener, UnifiedBannerView> implements NativeAdViewRenderer {

    public GdtBannerAd(AdModuleInfoBean adModuleInfoBean, int index) {
        super(adModuleInfoBean, index);
    }

    @Override
    public void bindView(ViewGroup targetParent) {
        // Nothing is attached until the SDK banner object has been set.
        if (adObject == null) {
            return;
        }

        AdViewHelper.attachAdView(targetParent, adObject);
    }

    @Override
    protected void bindAdObject(UnifiedBannerView obj) {

    }

    @Override
    public View createView(Context context) {
        // The banner is already a View, so the ad object itself is returned and the context is not
        // used.
        return getAdObject();
    }
}
