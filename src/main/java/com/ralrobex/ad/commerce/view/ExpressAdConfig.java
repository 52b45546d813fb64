/*
 * Source and view creator for Pangle express ads in one shared instance. matchesAd and createView
 * both unwrap the ad through NativeExpressAdUtil, so a list holding an express ad is accepted too,
 * and isSupported follows matchesAd. createView wires the SDK's show and click callbacks to the
 * AdInteractionCallback, renders the ad and returns its express view. destroyView hands the object
 * back to NativeExpressAdUtil.
 */
package com.ralrobex.ad.commerce.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.ralrobex.ad.commerce.NativeExpressAdUtil;

import flow.frame.ad.AdType;
import flow.frame.ad.loader.AdLoader;

/**
 * Pangle express ad (TTNativeExpressAd, alone or first of a list): its source and its view, which
 * the SDK renders and sizes.
 */
public class ExpressAdConfig extends AdProvider implements AdViewCreator {
    private static final AdType AD_TYPE = new AdType(64, 5);

    public static final ExpressAdConfig INSTANCE = new ExpressAdConfig();

    private ExpressAdConfig() {
        super(ExpressAdConfig.class.getSimpleName(), AD_TYPE);
    }

    @Override
    protected Class[] getSupportedClasses() {
        return new Class[]{TTNativeExpressAd.class};
    }

    /**
     * Wider than getSupportedClasses, which names only the single ad class.
     */
    @Override
    public boolean matchesAd(Object ad) {
        return NativeExpressAdUtil.toExpressAd(ad) != null;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Context context, Object ad,
                           AdInteractionCallback callback, Object param) {
        final TTNativeExpressAd expressAd = NativeExpressAdUtil.toExpressAd(ad);
        // The listener goes on before render is called, so callbacks fired during or after
        // rendering find it.
        expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                callback.onAdClicked(expressAd);
            }

            @Override
            public void onAdShow(View view, int type) {
                callback.onAdShowed(expressAd);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
            }
        });
        expressAd.render();
        return expressAd.getExpressAdView();
    }

    /**
     * True makes CommerceFillTask report show type 2.
     */
    @Override
    public boolean isCustomSized() {
        return true;
    }

    @Override
    public void destroyView(AdLoader adLoader, Object ad) {
        NativeExpressAdUtil.destroyAd(ad);
    }
}
