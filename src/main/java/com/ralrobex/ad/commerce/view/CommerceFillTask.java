/*
 * Pool listener that fills one container with a loaded ad. For each load it walks the creators in
 * order and builds the view with the first one whose matchesAd accepts the ad object. It swaps
 * that view into the container, makes it visible, and then lets the creator's provider bind it.
 * The caller-owned result array and the handled flag are the outputs read afterwards.
 */
package com.ralrobex.ad.commerce.view;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cs.bd.commerce.util.LogUtils;

import flow.frame.ad.AdPool;
import flow.frame.ad.loader.AdResult;

/**
 * Puts a loaded banner into a container: the first creator that matches the ad builds its view.
 * result[0] gets the show type, 2 for a view the SDK sizes and 1 for the app's own banner layout.
 */
public class CommerceFillTask implements AdPool.Listener<AdInteractionCallback> {
    private final String tag;
    private final FragmentActivity activity;
    private final int[] result;
    private final AdViewCreator[] creators;
    private final Object param;
    private final ViewGroup container;
    private final String modulePage;

    public CommerceFillTask(String tag, FragmentActivity activity, int[] result, AdViewCreator[] creators,
                            Object param, ViewGroup container, String modulePage) {
        this.tag = tag;
        this.activity = activity;
        this.result = result;
        this.creators = creators;
        this.param = param;
        this.container = container;
        this.modulePage = modulePage;
    }

    @Override
    public boolean fill(AdInteractionCallback ad, boolean[] handled) {
        AdResult adResult = ad.getAdResult();
        if (adResult == null || container == null) {
            return false;
        }
        for (AdViewCreator creator : creators) {
            if (!creator.matchesAd(adResult.adObject)) {
                continue;
            }
            View view = creator.createView(LayoutInflater.from(activity), container, activity, adResult.adObject, ad, param);
            // A matching creator that builds no view ends the search; later creators are not
            // tried.
            if (view == null) {
                return false;
            }
            // Android refuses to add a view that already has a parent. This matters for
            // CommonAdType, which returns the SDK's ad object itself as its view.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.removeAllViews();
            container.addView(view);
            container.setVisibility(View.VISIBLE);
            if (creator.getProvider() != null) {
                creator.getProvider().bindView(ad, adResult);
            }
            // For example, ExpressAdConfig gives 2 and BaiduFeedViewFactory gives 1.
            result[0] = creator.isCustomSized() ? 2 : 1;
            handled[0] = true;
            LogUtils.d(tag, "fill_adPos", modulePage, ": ", creator.getClass().getSimpleName());
            return true;
        }
        LogUtils.d(tag, "fill_adPos", modulePage, ": no view for ", String.valueOf(adResult.adObject));
        return false;
    }
}
