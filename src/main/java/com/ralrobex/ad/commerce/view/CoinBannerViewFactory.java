/*
 * Builds a banner view for TTFeedAd objects from the coin banner layout, with CoinAdConfig as its
 * provider. It fills in the title, description, icon and button text, and shows either the ad's
 * video view or its first cover image. Before filling the layout, it searches the container's
 * ancestors for a block_top view to use as a click area, and falls back to the inflated view when
 * there is none. Image ads register that area with the ad as a click view. Video ads instead
 * forward taps on it to the button. All clicks the ad reports go to the AdInteractionCallback.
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
import com.ralrobex.common.ui.RoundFrameLayout;
import com.cs.bd.commerce.util.LogUtils;
import com.cs.bd.commerce.util.imagemanager.AsyncImageManager;
import com.garvira.R;

import java.util.ArrayList;
import java.util.List;

public class CoinBannerViewFactory extends AdViewFactory {

    /**
     * Single shared instance; the constructor is private.
     */
    public static final CoinBannerViewFactory INSTANCE = new CoinBannerViewFactory();

    private CoinBannerViewFactory() {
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
        final ViewGroup contentView = (ViewGroup) inflater.inflate(R.layout.layout_coin_banner_ad_view,
                container, false);

        // The search starts at the container's parent, so block_top can sit outside the ad's own
        // layout. A null container, or one with no parent, gives null, and the ad view itself
        // becomes the click area.
        View click_area = findTopBlock(container);
        if (click_area == null) {
            click_area = contentView;
        }

        final ImageView adIcon = (ImageView) contentView.findViewById(R.id.ad_icon);
        final ImageView imageView = (ImageView) contentView.findViewById(R.id.iv_ad_cover);
        final TextView tv_btn = (TextView) contentView.findViewById(R.id.tv_btn);
        final TextView tv_ad_app_name = (TextView) contentView.findViewById(R.id.tv_ad_app_name);
        final TextView tv_ad_desc = (TextView) contentView.findViewById(R.id.tv_ad_desc);
        final RoundFrameLayout fl_ad_video_container = (RoundFrameLayout) contentView.findViewById(R.id.fl_ad_video_container);

        // The radius is read as a pixel offset from a dimension resource and applied to the video
        // frame.
        final int radius = contentView.getContext().getResources().getDimensionPixelOffset(R.dimen.coin_banner_corner);
        fl_ad_video_container.setRoundRadius(radius);

        // image mode 5: video ad
        if (feedAd.getImageMode() == 5) {
            LogUtils.w(CoinAdConfig.TAG, "TTFeedAd video type ad");
            View videoView = feedAd.getAdView();
            // The SDK view is moved in only when it has no parent, because adding a view that
            // already has one throws IllegalStateException. Otherwise the cover image stays
            // visible.
            if (videoView != null && videoView.getParent() == null) {
                fl_ad_video_container.removeAllViews();
                fl_ad_video_container.addView(videoView);
                fl_ad_video_container.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.INVISIBLE);
            }
            // In video mode the click area is not handed to the ad. A tap on it clicks tv_btn,
            // which is registered below, so the ad reports it as a button click.
            click_area.setOnClickListener(new View.OnClickListener() {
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
            // Only image ads register the click area directly with the ad.
            clickViews.add(click_area);
        }

        tv_ad_app_name.setText(feedAd.getTitle());
        tv_ad_desc.setText(feedAd.getDescription());
        AsyncImageManager.getInstance(context).setImageView(
                adIcon,
                null,
                feedAd.getIcon().getImageUrl(),
                null,
                null);
        tv_btn.setText(feedAd.getButtonText());
        // tv_btn is registered in both modes, so it is the one click view that video and image ads
        // share.
        clickViews.add(tv_btn);

        // contentView is the view the ad tracks. clickViews holds the button and, for image ads
        // only, the click area. No third list is passed.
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

    /**
     * Walks up from the container's parent and calls findViewById on each ancestor. Because that
     * searches the whole subtree, the first ancestor holding block_top anywhere below it wins. For
     * example, with the container inside A inside B, and block_top under B beside A: loop 1
     * searches A and misses, and loop 2 searches B and finds it. The walk returns null once an
     * ancestor's parent is not a ViewGroup.
     */
    private View findTopBlock(ViewGroup container) {
        if (container == null || container.getParent() == null) {
            return null;
        }

        int i = 0;
        ViewGroup parent = (ViewGroup) container.getParent();
        while (parent != null) {
            i++;
            LogUtils.i("adview", "loop :" + i);
            View view = parent.findViewById(R.id.block_top);
            if (view != null) {
                LogUtils.i("adview", "loop :" + i + ", finded");
                return view;
            }

            if (parent.getParent() instanceof ViewGroup) {
                parent = (ViewGroup) parent.getParent();
            } else {
                return null;
            }
        }

        return null;
    }
}
