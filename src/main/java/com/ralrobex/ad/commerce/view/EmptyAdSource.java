/*
 * Do-nothing source and creator, kept as one shared instance. It passes no AdType and keeps the
 * empty class list, so matchesAd is always false.
 */
package com.ralrobex.ad.commerce.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Placeholder first entry of a provider or creator list: asks for no ad type and takes no ad.
 */
public class EmptyAdSource extends AdProvider implements AdViewCreator {
    public static final EmptyAdSource INSTANCE = new EmptyAdSource();

    private EmptyAdSource() {
        super(EmptyAdSource.class.getSimpleName());
    }

    /**
     * Never reached through CommerceFillTask, which checks matchesAd first. Returning null there
     * would end its search.
     */
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Context context, Object ad,
                           AdInteractionCallback callback, Object param) {
        return null;
    }

    @Override
    public boolean isCustomSized() {
        return false;
    }
}
