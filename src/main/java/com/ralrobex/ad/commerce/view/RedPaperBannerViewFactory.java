/*
 * Builds the red paper banner for TTNativeAd objects that are not TTFeedAd, with
 * TTNativeAdProvider as its provider. It fills in the title, description, first image and button
 * text. It then registers both the whole view and the button with the ad as click views. Only
 * creative clicks reach the AdInteractionCallback; plain clicks and shows do not.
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

import java.util.ArrayList;
import java.util.List;

public class RedPaperBannerViewFactory extends AdViewFactory {

    /**
     * Single shared instance; the constructor is private.
     */
    public static final RedPaperBannerViewFactory INSTANCE = new RedPaperBannerViewFactory();

    private RedPaperBannerViewFactory() {
        super(TTNativeAdProvider.INSTANCE);
    }

    @Override
    public boolean isCustomSized() {
        return false;
    }

    @Override
    public boolean matchesAd(Object ad) {
        // TTFeedAd is excluded, so those ads go to the feed factories, which match any TTFeedAd.
        return ad instanceof TTNativeAd && !(ad instanceof TTFeedAd);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Context context, Object adObject,
                           AdInteractionCallback callback, Object param) {
        final TTNativeAd ad = (TTNativeAd) adObject;
        // Inflated with attachToRoot false, so the returned view is not added to container here.
        final ViewGroup contentView = (ViewGroup) inflater.inflate(R.layout.ad_banner_native_red_paper,
                container, false);
        TextView titleText = (TextView) contentView.findViewById(R.id.tv_ad_title);
        TextView subText = (TextView) contentView.findViewById(R.id.tv_ad_desc);
        ImageView iconImage = (ImageView) contentView.findViewById(R.id.iv_banner);
        TextView buttonText = (TextView) contentView.findViewById(R.id.btn_ad_download);
        titleText.setText(ad.getTitle());
        subText.setText(ad.getDescription());
        // ListUtils.first gives the first image or null. With null, iv_banner keeps whatever the
        // layout sets.
        TTImage cover = flow.frame.util.ListUtils.first(ad.getImageList());
        if (cover != null) {
            AsyncImageManager.getInstance(context).setImageView(
                    iconImage,
                    null,
                    cover.getImageUrl(),
                    null,
                    null);
        }
        buttonText.setText(ad.getButtonText());
        List<View> clickViews = new ArrayList<>();
        // Both the whole view and the button are click views, so a tap on either is handled by the
        // ad.
        clickViews.add(contentView);
        clickViews.add(buttonText);
        // contentView is the view the ad tracks. No third list is passed.
        ad.registerViewForInteraction(
                contentView,
                clickViews,
                null,
                new TTNativeAd.AdInteractionListener() {
                    // Plain clicks are dropped; only onAdCreativeClick reports to the callback.
                    @Override
                    public void onAdClicked(View view, TTNativeAd ttNativeAd) {
                    }

                    @Override
                    public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
                        callback.onAdClicked(ttNativeAd);
                    }

                    // Shows are not forwarded to the callback.
                    @Override
                    public void onAdShow(TTNativeAd ttNativeAd) {
                    }
                });
        return contentView;
    }
}
