/*
 * A thin reward-video wrapper whose only own work is showing the SDK reward video over the given
 * activity.
 */
package com.ralrobex.ad.ads.kuaishou;

import android.app.Activity;

import com.ralrobex.ad.ads.callback.AbstractVideoAd;
import com.cs.bd.ad.bean.AdModuleInfoBean;
import com.kwad.sdk.api.KsRewardVideoAd;

/**
 * Reward video wrapper with no event binding, so shows and clicks are not recorded here.
 */
public class KsRewardVideoAdWrapper extends AbstractVideoAd<KsRewardVideoAd> {

    public KsRewardVideoAdWrapper(AdModuleInfoBean adModuleInfoBean, int index) {
        super(adModuleInfoBean, index);
    }

    /**
     * This is left empty, so no SDK listener is attached when the ad object is bound.
     */
    @Override
    protected void bindAdObject(KsRewardVideoAd obj) {

    }

    @Override
    public void destroy() {
        // Only base cleanup runs; the SDK object is not released.
        super.destroy();
    }

    @Override
    public void showAd(Activity activity) {
        // adObject must already be set, because the call goes straight to the SDK with the given
        // activity.
        adObject.showRewardVideoAd(activity, null);
    }
}
