/*
 * Wraps a self-rendered draw-feed ad from the SDK so the app's ad layer can show it and hear its
 * events. bindAdObject adds a click hook on the video. bindView ties the ad to a container whose
 * context is an Activity, routes the SDK's show and click callbacks to notifyAdShow and
 * notifyAdClick, and attaches the SDK's ad view if there is one. createView does the same inside a
 * new FrameLayout.
 */
package com.ralrobex.ad.ads.provider;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.ralrobex.ad.ads.AbstractAd;
import com.ralrobex.ad.ads.AdListener;
import com.ralrobex.ad.ads.AdViewHelper;
import com.ralrobex.ad.ads.core.render.NativeAdViewRenderer;
import com.cs.bd.ad.bean.AdModuleInfoBean;
import com.cs.bd.utils.Preconditions;

/**
 * Draw信息流广告，自渲染
 *
 * @see TTDrawFeedAd
 */
public class DrawProvider extends AbstractAd<AdListener, TTDrawFeedAd> implements NativeAdViewRenderer {

	public DrawProvider(AdModuleInfoBean adModuleInfoBean,int adIndex) {
		super(adModuleInfoBean,adIndex);
	}

	@Override
	protected void bindAdObject(TTDrawFeedAd ad) {
		ad.setDrawVideoListener(new TTDrawFeedAd.DrawVideoListener() {
			@Override
			public void onClickRetry() {
			}

			@Override
			public void onClick() {
				notifyAdClick();
			}
		});
	}

	@Override
	public void bindView(ViewGroup container) {
		Context context = container.getContext();
		// Rejects any context that is not an Activity, because the cast below and the SDK's
		// download handling need one. A FrameLayout that createView builds from an application
		// context fails here.
		Preconditions.checkArgument(context instanceof Activity,
				"穿山甲Draw信息流广告需要设置activity对象，下载相关行为需要该context对象");
		adObject.setActivityForDownloadApp((Activity) context);
		// The container itself is registered, with no separate click or creative views. Creative
		// clicks are ignored.
		adObject.registerViewForInteraction(container, null, null, new TTNativeAd.AdInteractionListener() {
			@Override
			public void onAdClicked(View view, TTNativeAd ad) {
				notifyAdClick();
			}

			@Override
			public void onAdShow(TTNativeAd ad) {
				notifyAdShow();
			}

			@Override
			public void onAdCreativeClick(View view, TTNativeAd ad) {
			}
		});
		View adView = adObject.getAdView();
		// When the SDK returns no view, nothing is attached, but the interaction registration
		// above stays in place.
		if (adView != null) {
			AdViewHelper.attachAdView(container, adView);
		}
	}

	@Override
	public View createView(Context context) {
		FrameLayout wrapper = new FrameLayout(context);
		bindView(wrapper);
		return wrapper;
	}

	@Override
	public void destroy() {
		super.destroy();
	}
}
