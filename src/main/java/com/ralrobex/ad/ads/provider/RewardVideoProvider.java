/*
 * Wraps a reward video ad from the SDK for the shared video-ad base class. No listener is bound on
 * arrival, and showAd hands the Activity to the SDK to play the ad.
 */
package com.ralrobex.ad.ads.provider;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.ralrobex.ad.ads.callback.AbstractVideoAd;
import com.cs.bd.ad.bean.AdModuleInfoBean;

/**
 * 激励视频广告
 */

public class RewardVideoProvider extends AbstractVideoAd<TTRewardVideoAd> {

	public RewardVideoProvider(AdModuleInfoBean adModuleInfoBean,int adIndex) {
		super(adModuleInfoBean,adIndex);
	}

	@Override
	protected void bindAdObject(TTRewardVideoAd ad) {

	}

	@Override
	public void showAd(Activity activity) {
		adObject.showRewardVideoAd(activity);
	}

	@Override
	public void destroy() {
		super.destroy();
	}

}
