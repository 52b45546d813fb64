/*
 * Provider for NativeExpressADView ads. Setup gives the loader a GdtAdCfg with enabled set to
 * true. bindView renders the ad view after the base binding, and destroyView destroys it after the
 * base cleanup.
 */
package com.ralrobex.ad.commerce.view;

import com.qq.e.ads.nativ.NativeExpressADView;

import flow.frame.ad.AdType;
import flow.frame.ad.GdtAdCfg;
import flow.frame.ad.loader.AdLoader;
import flow.frame.ad.loader.AdResult;
import flow.frame.lib.IAdHelper;

public class NativeExpressAdProvider extends AdProvider {

    public static final String TAG = NativeExpressAdProvider.class.getSimpleName();
    /**
     * Same AdType values as in NativeUnifiedAdProvider.
     */
    private static final AdType AD_TYPE = new AdType(62, 3);

    public static final NativeExpressAdProvider INSTANCE = new NativeExpressAdProvider();

    private NativeExpressAdProvider() {
        super(TAG, AD_TYPE);
    }

    @Override
    public boolean matchesAd(Object ad) {
        return ad instanceof NativeExpressADView;
    }

    @Override
    protected Class[] getSupportedClasses() {
        return new Class[]{
                NativeExpressADView.class,
        };
    }

    @Override
    public void setupLoader(AdLoader adLoader, IAdHelper.IAdLoader loader) {
        // Only the config is set. This override neither calls super.setupLoader nor registers an
        // outside loader.
        GdtAdCfg config = new GdtAdCfg();
        config.setEnabled(true);
        loader.setGDTAdCfg(config);
    }

    @Override
    public void bindView(AdLoader adLoader, AdResult ad) {
        // ad.adObject must be a NativeExpressADView, or the cast below throws ClassCastException.
        // Rendering happens after the base binding.
        super.bindView(adLoader, ad);
        ((NativeExpressADView) ad.adObject).render();
    }

    @Override
    public void recycle(Object ad) {
        super.recycle(ad);
    }

    @Override
    public void destroyView(AdLoader adLoader, Object ad) {
        // The view is destroyed only after the base cleanup has run. The object must be a
        // NativeExpressADView for the cast.
        super.destroyView(adLoader, ad);
        ((NativeExpressADView) ad).destroy();
    }
}
