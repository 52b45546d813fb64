/*
 * Turns a loaded TTFeedAd into a card view for a banner container. The single instance is paired
 * with CoinAdConfig, which CommerceFillTask gets from getProvider for bindView. createView
 * inflates the card without attaching it and fills in the title, description, button text and
 * first image. It then registers the whole card with the SDK, so clicks and impressions flow back
 * through the AdInteractionCallback.
 */
package com.ralrobex.ad.commerce.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.cs.bd.commerce.util.imagemanager.AsyncImageManager;
import com.garvira.R;

import java.util.Collections;

/**
 * Builds a feed-style card (title, text, cover, button) from a TTFeedAd, tied to CoinAdConfig; the
 * function pool's banners use it where the done-screen pool uses the coin banner.
 */
public class BaiduFeedViewFactory extends AdViewFactory {
    public static final BaiduFeedViewFactory INSTANCE = new BaiduFeedViewFactory();

    private BaiduFeedViewFactory() {
        super(CoinAdConfig.INSTANCE);
    }

    @Override
    public boolean isCustomSized() {
        return false;
    }

    @Override
    public boolean matchesAd(Object ad) {
        return ad instanceof TTFeedAd;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Context context, Object ad,
                           AdInteractionCallback callback, Object param) {
        final TTFeedAd feedAd = (TTFeedAd) ad;
        // attachToRoot is false because CommerceFillTask adds the view to the container itself.
        final ViewGroup contentView = (ViewGroup) inflater.inflate(R.layout.layout_end_call_ad_view, container, false);
        ((TextView) contentView.findViewById(R.id.tv_title)).setText(feedAd.getTitle());
        ((TextView) contentView.findViewById(R.id.tv_desc)).setText(feedAd.getDescription());
        ((TextView) contentView.findViewById(R.id.tv_btn)).setText(feedAd.getButtonText());
        TTImage cover = flow.frame.util.ListUtils.first(feedAd.getImageList());
        // When first yields no image, the cover load is skipped.
        if (cover != null) {
            AsyncImageManager.getInstance(context).setImageView(
                    (ImageView) contentView.findViewById(R.id.iv_ad_cover), null, cover.getImageUrl(), null, null);
        }
        // The card is both the container and the only clickable view, so a tap anywhere on it
        // counts. Creative clicks are reported as ordinary clicks.
        feedAd.registerViewForInteraction(contentView, Collections.<View>singletonList(contentView), null,
                new TTNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, TTNativeAd ttNativeAd) {
                        callback.onAdClicked(ttNativeAd);
                    }

                    @Override
                    public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
                        callback.onAdClicked(ttNativeAd);
                    }

                    @Override
                    public void onAdShow(TTNativeAd ttNativeAd) {
                        callback.onAdShowed(ttNativeAd);
                    }
                });
        return contentView;
    }
}
