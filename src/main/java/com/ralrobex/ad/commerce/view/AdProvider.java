/*
 * Base for ad sources that are also matched against loaded ads. Subclasses list SDK classes in
 * getSupportedClasses, and both the loader check (isSupported) and view matching (matchesAd) go
 * through that list. The framework's prepare and destroy are routed to setupLoader and
 * destroyView, which subclasses override instead.
 */
package com.ralrobex.ad.commerce.view;

import flow.frame.ad.AdType;
import flow.frame.ad.loader.AdLoader;
import flow.frame.ad.loader.AdResult;
import flow.frame.ad.opt.BaseAdOpt;
import flow.frame.lib.IAdHelper;

/**
 * One banner or native ad source: the SDK classes it needs, the ad objects it takes, how it sets up
 * a loader's request, and hooks for binding and dropping the ad's view.
 */
public abstract class AdProvider extends BaseAdOpt {

    public AdProvider(String tag, AdType... adTypes) {
        super(tag, adTypes);
    }

    /**
     * Empty by default, so a provider that overrides nothing matches no ad.
     */
    protected Class[] getSupportedClasses() {
        return new Class[0];
    }

    @Override
    protected Class[] getAdClasses() {
        return getSupportedClasses();
    }

    /** Takes an ad of one of the supported classes. */
    public boolean matchesAd(Object ad) {
        for (Class adClass : getSupportedClasses()) {
            if (adClass.isInstance(ad)) {
                return true;
            }
        }
        return false;
    }

    /** A provider that builds its own ads' views is the provider of those views. */
    public AdProvider getProvider() {
        return this;
    }

    /**
     * Because this goes through matchesAd, a subclass that overrides matchesAd also changes what
     * the loader accepts.
     */
    @Override
    public boolean isSupported(Object adObject) {
        return matchesAd(adObject);
    }

    /** Asks for the provider's ad types; providers that load a type themselves add its out loader. */
    public void setupLoader(AdLoader adLoader, IAdHelper.IAdLoader loader) {
        // Calls super.prepare directly, because calling prepare here would loop back into
        // setupLoader.
        super.prepare(adLoader, loader);
    }

    @Override
    public void prepare(AdLoader adLoader, IAdHelper.IAdLoader loader) {
        setupLoader(adLoader, loader);
    }

    /** Called once the ad's view is in its container. */
    public void bindView(AdLoader adLoader, AdResult ad) {
    }

    public void recycle(Object ad) {
    }

    public void destroyView(AdLoader adLoader, Object ad) {
    }

    @Override
    public void destroy(AdLoader adLoader, Object adObject) {
        destroyView(adLoader, adObject);
    }
}
