/*
 * Wraps a full-screen video ad from the SDK for the shared video-ad base class. No listener is
 * bound when the ad object arrives. showAd hands the given Activity to the SDK to play the video.
 */
package com.ralrobex.ad.ads.provider;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.ralrobex.ad.ads.callback.AbstractVideoAd;
import com.cs.bd.ad.bean.AdModuleInfoBean;

/**
 * 全屏视频广告
 */

public class FullScreenVideoProvider extends AbstractVideoAd<TTFullScreenVideoAd> {

	public FullScreenVideoProvider(AdModuleInfoBean adModuleInfoBean,int adIndex) {
		super(adModuleInfoBean,adIndex);
	}

	@Override
	protected void bindAdObject(TTFullScreenVideoAd ad) {

	}

	@Override
	public void showAd(Activity activity) {
		adObject.showFullScreenVideoAd(activity);
	}

	@Override
	public void destroy() {
		super.destroy();
	}

}
