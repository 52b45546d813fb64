/*
 * Adapts an SDK reward video to the shared video-ad base class; showAd starts playback on the
 * wrapped object and ignores the activity argument.
 */
package com.ralrobex.ad.ads.gdt;

import android.app.Activity;

import com.ralrobex.ad.ads.callback.AbstractVideoAd;
import com.cs.bd.ad.bean.AdModuleInfoBean;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

public class GdtRewardVideoAd extends AbstractVideoAd<RewardVideoAD> {
    public GdtRewardVideoAd(AdModuleInfoBean adModuleInfoBean, int index) {
        super(adModuleInfoBean, index);
    }

    @Override
    protected void bindAdObject(RewardVideoAD entry) {
    }

    @Override
    public void showAd(Activity activity) {
        adObject.showAD();
    }

    @Override
    public void destroy() {
        // Only base-class cleanup runs; the SDK object is not destroyed here.
        super.destroy();
    }
}
