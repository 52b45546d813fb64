/*
 * A KsDrawAd is wrapped here so that it can either be put into an existing container or handed out
 * as a fresh view. Its SDK show and click callbacks become the base ad's notifyAdShow and
 * notifyAdClick.
 */
package com.ralrobex.ad.ads.kuaishou;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ralrobex.ad.ads.AbstractAd;
import com.ralrobex.ad.ads.AdListener;
import com.ralrobex.ad.ads.AdViewHelper;
import com.ralrobex.ad.ads.core.render.NativeAdViewRenderer;
import com.cs.bd.ad.bean.AdModuleInfoBean;
import com.kwad.sdk.api.KsDrawAd;

/**
 * Draw ad wrapper that records shows and clicks from the SDK callbacks. Video playback events are
 * ignored.
 */
public class KsDrawAdWrapper extends AbstractAd<AdListener, KsDrawAd> implements NativeAdViewRenderer {

    public KsDrawAdWrapper(AdModuleInfoBean adModuleInfoBean, int index) {
        super(adModuleInfoBean, index);
    }

    @Override
    protected void bindAdObject(KsDrawAd obj) {
        // The SDK listener is set when the ad object is bound, so shows and clicks are forwarded
        // only for objects passed through bindAdObject.
        obj.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
            @Override
            public void onVideoPlayStart() {
            }

            @Override
            public void onVideoPlayPause() {
            }

            @Override
            public void onVideoPlayResume() {
            }

            @Override
            public void onVideoPlayEnd() {
            }

            @Override
            public void onVideoPlayError() {
            }

            @Override
            public void onAdShow() {
                notifyAdShow();
            }

            @Override
            public void onAdClicked() {
                notifyAdClick();
            }
        });
    }

    /**
     * The draw view is built with the parent's context and replaces all of the parent's current
     * children.
     */
    @Override
    public void bindView(ViewGroup targetParent) {
        // The SDK may return no view, and then nothing is attached.
        View drawAdView = adObject.getDrawView(targetParent.getContext());
        if (drawAdView != null) {
            AdViewHelper.attachAdView(targetParent, drawAdView);
        }
    }

    /**
     * Unlike bindView, placing the view is left to the caller, who has to handle a null result.
     */
    @Override
    public View createView(Context context) {
        // Whatever the SDK returns is passed on, including null.
        return adObject.getDrawView(context);
    }
}
