/*
 * GDT banner source and view creator in one shared instance. The loaded UnifiedBannerView is
 * returned as its own view, so CommerceFillTask attaches the SDK object directly. isCustomSized
 * returning true makes it report show type 2.
 */
package com.ralrobex.ad.commerce.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.banner2.UnifiedBannerView;

import flow.frame.ad.AdType;

/**
 * GDT banner (UnifiedBannerView): its source and its view, the banner view itself.
 */
public class CommonAdType extends AdProvider implements AdViewCreator {
    private static final AdType AD_TYPE = new AdType(62, 1);

    public static final CommonAdType INSTANCE = new CommonAdType();

    private CommonAdType() {
        super(CommonAdType.class.getSimpleName(), AD_TYPE);
    }

    @Override
    protected Class[] getSupportedClasses() {
        return new Class[]{UnifiedBannerView.class};
    }

    /**
     * No layout is inflated and no listener is set. The callback and param arguments go unused.
     */
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Context context, Object ad,
                           AdInteractionCallback callback, Object param) {
        return (UnifiedBannerView) ad;
    }

    @Override
    public boolean isCustomSized() {
        return true;
    }
}
