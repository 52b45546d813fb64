/*
 * Adapts a template-rendered banner from the SDK to the app's ad layer. bindAdObject forwards
 * click and show events, logs render failures and starts rendering. Later, bindView attaches the
 * rendered express view to a container. When the container's context is an Activity, bindView also
 * hooks up the dislike dialog, so choosing a reason empties the container. destroy runs the base
 * cleanup and then destroys the SDK ad.
 */
package com.ralrobex.ad.ads.provider;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.ralrobex.ad.ads.AbstractAd;
import com.ralrobex.ad.ads.AdListener;
import com.ralrobex.ad.ads.AdViewHelper;
import com.ralrobex.ad.ads.core.render.NativeAdViewRenderer;
import com.cs.bd.ad.bean.AdModuleInfoBean;
import com.cs.bd.commerce.util.LogUtils;

/**
 * 模板渲染Banner广告
 * @see TTNativeExpressAd
 */
public class ExpressBannerProvider extends AbstractAd<AdListener, TTNativeExpressAd> implements NativeAdViewRenderer {
	public ExpressBannerProvider(AdModuleInfoBean adModuleInfoBean,int adIndex) {
		super(adModuleInfoBean,adIndex);
	}


	@Override
	protected void bindAdObject(TTNativeExpressAd bannerAd) {
		// The listener is registered before render() below starts rendering, so render results
		// reach it. A render failure is only logged and nothing is notified.
		bannerAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
			@Override
			public void onAdClicked(View view, int type) {
				notifyAdClick();
			}

			@Override
			public void onAdShow(View view, int type) {
				notifyAdShow();
			}

			@Override
			public void onRenderFail(View view, String msg, int code) {
				LogUtils.e("AdProvider", String.format("TTBannerAd-render fail: msg=%s, code=%d", msg, code));
			}

			@Override
			public void onRenderSuccess(View view, float width, float height) {
			}
		});
		//渲染
		bannerAd.render();
	}

	@Override
	public void bindView(ViewGroup container) {
		// With a null express view nothing is attached and no dislike is bound.
		View adView = adObject.getExpressAdView();
		if (adView != null) {
			AdViewHelper.attachAdView(container, adView);
			bindDislike(container);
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
		adObject.destroy();
	}

	/**
	 * Dislike
	 */
	private void bindDislike(final ViewGroup container) {
		// Dislike needs an Activity. Any other context only logs and returns, which leaves the
		// banner without a dislike action.
		Activity activity = null;
		if (container.getContext() instanceof Activity) {
			activity = (Activity) container.getContext();
		}
		if (activity == null) {
			LogUtils.i("AdProvider", "Dislike - bindDislike 传入的context非Activity");
			return;
		}
		adObject.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
			@Override
			public void onSelected(int position, String value) {
				LogUtils.i("AdProvider", "Dislike - 点击position" + position);
				// Picking any dislike reason removes every child of the container, which hides the
				// banner. Cancel and refuse only log.
				container.removeAllViews();
			}

			@Override
			public void onCancel() {
				LogUtils.i("AdProvider", "Dislike - 点击取消");
			}

			@Override
			public void onRefuse() {
				LogUtils.i("AdProvider", "Dislike - onRefuse");
			}
		});
	}

}
