package com.ralrobex.ad.ads.provider;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.ralrobex.ad.ads.AbstractAd;
import com.ralrobex.ad.ads.core.interstitial.InterstitialListener;
import com.ralrobex.ad.ads.core.interstitial.InterstitialShower;
import com.cs.bd.ad.bean.AdModuleInfoBean;
import com.cs.bd.commerce.util.LogUtils;

/**
 * 模板渲染插屏广告
 */

public class ExpressInterstitialProvider extends AbstractAd<InterstitialListener, TTNativeExpressAd> implements InterstitialShower {

	private boolean rendered;
	private boolean renderFailed;
	// Activity of a show asked for before rendering ended; the show is taken up when it ends.
	private Activity pendingActivity;

	public ExpressInterstitialProvider(AdModuleInfoBean adModuleInfoBean,int adIndex) {
		super(adModuleInfoBean,adIndex);
	}

	/**
	 * The listener is set before render() so render results reach it; dismissal is reported as a
	 * close.
	 */
	@Override
	protected void bindAdObject(TTNativeExpressAd ad) {
		ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
			@Override
			public void onAdClicked(View view, int type) {
				notifyAdClick();
			}

			@Override
			public void onAdShow(View view, int type) {
				notifyAdShow();
			}

			@Override
			public void onAdDismiss() {
				notifyAdClose();
			}

			@Override
			public void onRenderFail(View view, String msg, int code) {
				LogUtils.e("AdProvider", String.format("TTExpressInterstitialAd-render fail: msg=%s, code=%d", msg, code));
				renderFailed = true;
				if (pendingActivity != null) {
					show(pendingActivity);
				}
			}

			@Override
			public void onRenderSuccess(View view, float width, float height) {
				// Set only when rendering succeeds; it stays false after a render failure.
				rendered = true;
				if (pendingActivity != null) {
					show(pendingActivity);
				}
			}

		});
		//调用render开始渲染广告
		ad.render();
	}

	@Override
	public void show(Activity activity) {
		// Shows the rendered interstitial over the given Activity. Before rendering has ended the
		// show waits for it; after a failed render nothing can show, so the ad reports a close.
		pendingActivity = rendered || renderFailed ? null : activity;
		if (rendered) {
			adObject.showInteractionExpressAd(activity);
		} else if (renderFailed) {
			notifyAdClose();
		}
	}

	@Override
	public void destroy() {
		// Base cleanup runs first, then the SDK ad is destroyed; a show still waiting is dropped.
		super.destroy();
		pendingActivity = null;
		adObject.destroy();
	}
}
