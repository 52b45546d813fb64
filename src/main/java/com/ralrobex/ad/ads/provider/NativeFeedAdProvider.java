/*
 * Exposes a self-rendered feed ad from the SDK as content the app draws itself: a title, an icon,
 * a cover and one image loader per image URL. bindAdObject only builds the interaction listener.
 * attachTo later registers the container and the caller's views with the SDK using that listener,
 * so it passes null if bindAdObject has not run.
 */
package com.ralrobex.ad.ads.provider;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.ralrobex.ad.ads.AbstractAd;
import com.ralrobex.ad.ads.AdListener;
import com.ralrobex.ad.ads.core.nativead.ImageLoader;
import com.ralrobex.ad.ads.core.nativead.NativeAdContent;
import com.ralrobex.ad.ads.core.nativead.UrlImageLoader;
import com.cs.bd.ad.bean.AdModuleInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 自渲染Feed信息流广告接入
 */
public class NativeFeedAdProvider extends AbstractAd<AdListener, TTFeedAd> implements NativeAdContent {

	private TTNativeAd.AdInteractionListener mInteractionListener;

	public NativeFeedAdProvider(AdModuleInfoBean adModuleInfoBean,int adIndex) {
		super(adModuleInfoBean,adIndex);
	}

	@Override
	protected void bindAdObject(TTFeedAd ad) {
		// Only plain clicks and impressions are forwarded. Creative clicks are dropped.
		mInteractionListener = new TTNativeAd.AdInteractionListener() {
			@Override
			public void onAdClicked(View view, TTNativeAd ad) {
				notifyAdClick();
			}

			@Override
			public void onAdCreativeClick(View view, TTNativeAd ad) {
			}

			@Override
			public void onAdShow(TTNativeAd ad) {
				notifyAdShow();
			}
		};
	}


	@Override
	public String getTitle() {
		return adObject.getTitle();
	}

	@Override
	public ImageLoader getIconImage() {
		// Returns null when the ad has no icon, so callers must handle a missing icon.
		return adObject.getIcon() != null ?
				new UrlImageLoader(adObject.getIcon().getImageUrl()) : null;
	}

	@Override
	public ImageLoader getCoverImage() {
		List<ImageLoader> imageLoaders = getImageLoaders();
		// The cover is the first image loader. It is null both when the ad has no image list and
		// when that list is empty.
		if (imageLoaders != null && imageLoaders.size() > 0) {
			return imageLoaders.get(0);
		}
		return null;
	}

	public List<ImageLoader> getImageLoaders() {
		List<TTImage> images = adObject.getImageList();
		// A null image list gives null rather than an empty list.
		if (images == null) {
			return null;
		}
		List<ImageLoader> imageLoaders = new ArrayList<>();
		// Builds one loader per image in the SDK's order, so index 0 is what getCoverImage
		// returns.
		for (TTImage image : images) {
			imageLoaders.add(new UrlImageLoader(image.getImageUrl()));
		}
		return imageLoaders;
	}

	@Override
	public void attachTo(ViewGroup container, List<View> rawViews) {
		// rawViews become the clickable views, and no creative views are passed.
		adObject.registerViewForInteraction(container, rawViews, null, mInteractionListener);
	}

	@Override
	public void destroy() {
		super.destroy();
	}
}
