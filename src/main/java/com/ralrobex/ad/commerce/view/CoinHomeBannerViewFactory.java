/*
 * Builds a home banner view for TTFeedAd objects from its own layout, with CoinAdConfig as its
 * provider. It fills in the title, description, logo and button text, and shows either the ad's
 * video view or its first cover image. Unlike the coin banner, the click area is always the
 * inflated view itself, with no ancestor search. Image ads register that view with the ad, and
 * video ads forward taps on it to the button. Clicks reported by the ad go to the
 * AdInteractionCallback.
 */
package com.ralrobex.ad.commerce.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.cs.bd.commerce.util.LogUtils;
import com.cs.bd.commerce.util.imagemanager.AsyncImageManager;
import com.garvira.R;

import java.util.ArrayList;
import java.util.List;

public class CoinHomeBannerViewFactory extends AdViewFactory {

    /**
     * Single shared instance; the constructor is private.
     */
    public static final CoinHomeBannerViewFactory INSTANCE = new CoinHomeBannerViewFactory();

    private CoinHomeBannerViewFactory() {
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
        List<View> clickViews = new ArrayList<>();
        final TTFeedAd feedAd = (TTFeedAd) ad;
        // Inflated with attachToRoot false, so the returned view is not added to container here.
        final ViewGroup contentView = (ViewGroup) inflater.inflate(R.layout.layout_coin_home_banner_ad_view,
                container, false);
        final TextView titleText = (TextView) contentView.findViewById(R.id.tv_title);
        final TextView subText = (TextView) contentView.findViewById(R.id.tv_desc);
        final ImageView imageView = (ImageView) contentView.findViewById(R.id.iv_ad_cover);
        final ImageView logoImage = (ImageView) contentView.findViewById(R.id.iv_ad_logo);
        final TextView tv_btn = (TextView) contentView.findViewById(R.id.tv_btn);
        final FrameLayout fl_ad_video_container = (FrameLayout) contentView.findViewById(R.id.fl_ad_video_container);

        // image mode 5: video ad
        if (feedAd.getImageMode() == 5) {
            LogUtils.w(CoinAdConfig.TAG, "TTFeedAd video type ad");
            View videoView = feedAd.getAdView();
            // The SDK view is added only when it has no parent, because adding a view that already
            // has one throws IllegalStateException. Otherwise the cover image stays visible.
            if (videoView != null && videoView.getParent() == null) {
                fl_ad_video_container.removeAllViews();
                fl_ad_video_container.addView(videoView);
                fl_ad_video_container.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.INVISIBLE);
            }
            // In video mode the whole inflated view is not given to the ad as a click view. A tap
            // on it clicks tv_btn, so the ad reports it as a button click.
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tv_btn.performClick();
                }
            });
        } else {
            // ListUtils.first gives the first image or null. With null, the cover view is left as
            // inflated.
            TTImage cover = flow.frame.util.ListUtils.first(feedAd.getImageList());
            if (cover != null) {
                AsyncImageManager.getInstance(context).setImageView(
                        imageView,
                        null,
                        cover.getImageUrl(),
                        null,
                        null);
            }
            // Only image ads register the whole inflated view as a click view.
            clickViews.add(contentView);
        }

        // The ad's icon URL is loaded into the logo view, not the cover.
        AsyncImageManager.getInstance(context).setImageView(
                logoImage,
                null,
                feedAd.getIcon().getImageUrl(),
                null,
                null);
        titleText.setText(feedAd.getTitle());
        subText.setText(feedAd.getDescription());
        tv_btn.setText(feedAd.getButtonText());
        // tv_btn is registered in both modes, so it is the one click view that video and image ads
        // share.
        clickViews.add(tv_btn);

        // contentView is the view the ad tracks. clickViews holds the button and, for image ads
        // only, contentView. No third list is passed.
        feedAd.registerViewForInteraction(contentView, clickViews, null,
                new TTNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, TTNativeAd ttNativeAd) {
                        // A plain click is routed through onAdCreativeClick, so both kinds share
                        // the same null check and callback.
                        onAdCreativeClick(view, ttNativeAd);
                    }

                    @Override
                    public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
                        // Clicks and creative clicks with a non-null ad reach the callback.
                        if (ttNativeAd != null) {
                            callback.onAdClicked(ttNativeAd);
                        }
                    }

                    // Shows are not forwarded to the callback.
                    @Override
                    public void onAdShow(TTNativeAd ttNativeAd) {

                    }
                });
        return contentView;
    }
}
