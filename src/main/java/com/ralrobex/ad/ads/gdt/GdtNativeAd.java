/*
 * Exposes an SDK self-rendered native ad as content the app lays out itself. Title and image URLs
 * are read from the loaded data, and attachTo places the app's layout inside an SDK container that
 * the ad is then bound to. Once the object is bound, SDK exposure and click events become the
 * shared show and click notifications.
 */
package com.ralrobex.ad.ads.gdt;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ralrobex.ad.ads.AbstractAd;
import com.ralrobex.ad.ads.AdListener;
import com.ralrobex.ad.ads.AdViewHelper;
import com.ralrobex.ad.ads.core.nativead.ImageLoader;
import com.ralrobex.ad.ads.core.nativead.NativeAdContent;
import com.ralrobex.ad.ads.core.nativead.UrlImageLoader;
import com.cs.bd.ad.bean.AdModuleInfoBean;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class GdtNativeAd extends AbstractAd<AdListener, NativeUnifiedADData> implements NativeAdContent {

    public GdtNativeAd(AdModuleInfoBean adModuleInfoBean, int index) {
        super(adModuleInfoBean, index);
    }

    @Override
    protected void bindAdObject(NativeUnifiedADData entry) {
        // Impressions and clicks reach notifyAdShow and notifyAdClick only through this listener;
        // error and status-change events are ignored.
        entry.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                notifyAdShow();
            }

            @Override
            public void onADClicked() {
                notifyAdClick();
            }

            @Override
            public void onADError(AdError adError) {

            }

            @Override
            public void onADStatusChanged() {

            }
        });
    }

    @Override
    public String getTitle() {
        return adObject.getTitle();
    }

    @Override
    public ImageLoader getIconImage() {
        // Each call builds a new loader around the icon URL read from the ad data.
        return new UrlImageLoader(adObject.getIconUrl());
    }

    @Override
    public ImageLoader getCoverImage() {
        return new UrlImageLoader(adObject.getImgUrl());
    }

    @Override
    public void attachTo(ViewGroup container, List<View> clickTarget) {
        Context context = container.getContext();
        // The SDK requires the ad view to sit inside its own container
        NativeAdContainer nativeAdContainer = new NativeAdContainer(context);
        AdViewHelper.wrapView(container, nativeAdContainer);
        // The ad is bound to the new wrapper rather than the caller's container, with clickTarget
        // as the views the SDK treats as clickable.
        adObject.bindAdToView(context, nativeAdContainer, null, clickTarget);
    }

    @Override
    public void destroy() {
        super.destroy();
        adObject.destroy();
    }
}
