/*
 * Wraps an SDK template-rendered native ad view: rendering is requested as soon as the SDK object
 * is bound, and the view is then either attached to a container or returned directly as the ad
 * view.
 */
package com.ralrobex.ad.ads.gdt;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ralrobex.ad.ads.AbstractAd;
import com.ralrobex.ad.ads.AdListener;
import com.ralrobex.ad.ads.AdViewHelper;
import com.ralrobex.ad.ads.core.render.NativeAdViewRenderer;
import com.cs.bd.ad.bean.AdModuleInfoBean;
import com.qq.e.ads.nativ.NativeExpressADView;

public class GdtNativeExpressAd extends AbstractAd<AdListener, NativeExpressADView> implements NativeAdViewRenderer {
    public GdtNativeExpressAd(AdModuleInfoBean adModuleInfoBean, int index) {
        super(adModuleInfoBean, index);
    }

    @Override
    protected void bindAdObject(NativeExpressADView entry) {
        // Render is requested at bind time, before bindView or createView can hand the view out.
        entry.render();
    }

    @Override
    public void bindView(ViewGroup container) {
        AdViewHelper.attachAdView(container, adObject);
    }

    @Override
    public void destroy() {
        super.destroy();
        adObject.destroy();
    }

    @Override
    public View createView(Context context) {
        return getAdObject();
    }
}
