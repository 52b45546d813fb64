/*
 * Uses the NativeExpressADView itself as the ad view, calling render on it first. Nothing is
 * inflated, and no listener is wired to the callback here.
 */
package com.ralrobex.ad.commerce.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.nativ.NativeExpressADView;

public class NativeExpressViewFactory  extends AdViewFactory {

    public static final String TAG = NativeExpressViewFactory.class.getSimpleName();
    public static final NativeExpressViewFactory INSTANCE = new NativeExpressViewFactory();

    private NativeExpressViewFactory() {
        super(NativeExpressAdProvider.INSTANCE);
    }

    @Override
    public boolean matchesAd(Object ad) {
        return ad instanceof NativeExpressADView;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Context context, Object ad,
                           AdInteractionCallback callback, Object param) {
        NativeExpressADView expressView = (NativeExpressADView) ad;
        // NativeExpressAdProvider.bindView also calls render, so the same view is rendered twice
        // when both run.
        expressView.render();
        return expressView;
    }
}
