/*
 * Adapts a splash ad from the mediation SDK to the app's splash callbacks. bindAdObject forwards
 * show and click events and turns both skip and dismiss into a close, so listeners see one close
 * signal either way. fillContainer hands the container to the SDK, which shows the ad inside it.
 */
package com.ralrobex.ad.ads.splash;

import android.view.ViewGroup;

import com.bytedance.msdk.api.splash.TTSplashAd;
import com.bytedance.msdk.api.splash.TTSplashAdListener;
import com.ralrobex.ad.ads.listener.AbstractSplashAd;
import com.ralrobex.ad.ads.listener.SplashAdProvider;
import com.ralrobex.ad.ads.listener.SplashCallback;
import com.cs.bd.ad.bean.AdModuleInfoBean;

public class TtSplashProvider extends AbstractSplashAd<SplashCallback, TTSplashAd> implements SplashAdProvider {

	public TtSplashProvider(AdModuleInfoBean adModuleInfoBean,int adIndex) {
		super(adModuleInfoBean,adIndex);
	}

	@Override
	protected void bindAdObject(TTSplashAd splashAd) {
		splashAd.setTTAdSplashListener(new TTSplashAdListener() {
			@Override
			public void onAdShow() {
				notifyAdShow();
			}

			@Override
			public void onAdClicked() {
				notifyAdClick();
			}

			@Override
			public void onAdSkip() {
				notifyAdClose();
			}

			@Override
			public void onAdDismiss() {
				notifyAdClose();
			}

		});
	}

	@Override
	public void fillContainer(ViewGroup container) {
		adObject.showAd(container);
	}

}
