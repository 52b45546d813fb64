/*
 * GDT self-rendered native ads, as both source and view creator in one shared instance. createView
 * puts a plain TextView holding the ad's title into the SDK's NativeAdContainer and points the
 * SDK's exposure and click events at the AdInteractionCallback. It then binds the ad to that
 * container, with the title as the only clickable view. isCustomSized returning false makes
 * CommerceFillTask report show type 1.
 */
package com.ralrobex.ad.commerce.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.Collections;

import flow.frame.ad.AdType;

/**
 * GDT self-rendered native ad (NativeUnifiedADData): its source and its view, the ad's title in the
 * SDK's native container.
 */
public class MixedAdType extends AdProvider implements AdViewCreator {
    private static final AdType AD_TYPE = new AdType(62, 3);

    public static final MixedAdType INSTANCE = new MixedAdType();

    private MixedAdType() {
        super(MixedAdType.class.getSimpleName(), AD_TYPE);
    }

    @Override
    protected Class[] getSupportedClasses() {
        return new Class[]{NativeUnifiedADData.class};
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Context context, Object ad,
                           AdInteractionCallback callback, Object param) {
        final NativeUnifiedADData data = (NativeUnifiedADData) ad;
        NativeAdContainer adContainer = new NativeAdContainer(context);
        TextView title = new TextView(context);
        title.setText(data.getTitle());
        adContainer.addView(title);
        // Exposure is reported as a show and a click as a click. Errors and status changes are not
        // passed on.
        data.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                callback.onAdShowed(data);
            }

            @Override
            public void onADClicked() {
                callback.onAdClicked(data);
            }

            @Override
            public void onADError(AdError error) {
            }

            @Override
            public void onADStatusChanged() {
            }
        });
        // The title must already be in the container, since it is the clickable view named here.
        data.bindAdToView(context, adContainer, null, Collections.<View>singletonList(title));
        return adContainer;
    }

    @Override
    public boolean isCustomSized() {
        return false;
    }
}
