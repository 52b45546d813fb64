/*
 * Adapts an SDK interstitial to the interstitial-showing interface, passing showing and destroying
 * straight to the wrapped SDK object.
 */
package com.ralrobex.ad.ads.gdt;

import android.app.Activity;

import com.ralrobex.ad.ads.AbstractAd;
import com.ralrobex.ad.ads.core.interstitial.InterstitialListener;
import com.ralrobex.ad.ads.core.interstitial.InterstitialShower;
import com.cs.bd.ad.bean.AdModuleInfoBean;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

public class GdtInterstitialAd extends AbstractAd<InterstitialListener, UnifiedInterstitialAD> implements InterstitialShower {

    public GdtInterstitialAd(AdModuleInfoBean adModuleInfoBean, int index) {
        super(adModuleInfoBean, index);
    }

    @Override
    protected void bindAdObject(UnifiedInterstitialAD obj) {

    }

    @Override
    public void show(Activity activity) {
        // The activity argument is not passed on; the SDK object shows itself.
        adObject.show();
    }

    @Override
    public void destroy() {
        // Base-class cleanup runs first, then the SDK object is released.
        super.destroy();
        adObject.destroy();
    }
}
