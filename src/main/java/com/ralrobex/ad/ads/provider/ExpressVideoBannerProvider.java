/*
 * Extends the express banner with video handling. It keeps the parent's event forwarding and
 * render call, adds a video listener and allows video playback to be interrupted. Views and
 * destroy behave as in the parent.
 */
package com.ralrobex.ad.ads.provider;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.cs.bd.ad.bean.AdModuleInfoBean;

/**
 * 模板渲染Banner广告
 * @see TTNativeExpressAd
 */
public class ExpressVideoBannerProvider extends ExpressBannerProvider {

	public ExpressVideoBannerProvider(AdModuleInfoBean adModuleInfoBean,int adIndex) {
		super(adModuleInfoBean,adIndex);
	}
	@Override
	protected void bindAdObject(TTNativeExpressAd bannerAd) {
		super.bindAdObject(bannerAd);
		// This is set after super.bindAdObject has already called render(). Every callback is
		// empty, so video load, progress, errors and completion reach no listener.
		bannerAd.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
			@Override
			public void onVideoLoad() {
			}

			@Override
			public void onVideoError(int errorCode, int extraCode) {
			}

			@Override
			public void onVideoAdStartPlay() {
			}

			@Override
			public void onVideoAdPaused() {
			}

			@Override
			public void onVideoAdContinuePlay() {
			}

			@Override
			public void onProgressUpdate(long current, long duration) {
			}

			@Override
			public void onVideoAdComplete() {
			}

			@Override
			public void onClickRetry() {
			}
		});
		bannerAd.setCanInterruptVideoPlay(true);
	}

	@Override
	public void destroy() {
		super.destroy();
	}

}
