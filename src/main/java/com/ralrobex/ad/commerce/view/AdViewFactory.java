/*
 * Base for view creators that are separate objects from their source. It stores the provider so
 * that CommerceFillTask can call that provider's bindView after the view is placed.
 */
package com.ralrobex.ad.commerce.view;

/**
 * View creator tied to one provider. Its views are sized by the SDK unless a factory says
 * otherwise.
 */
public abstract class AdViewFactory implements AdViewCreator {
    private final AdProvider provider;

    public AdViewFactory(AdProvider provider) {
        this.provider = provider;
    }

    @Override
    public AdProvider getProvider() {
        return provider;
    }

    @Override
    public boolean isCustomSized() {
        return true;
    }
}
