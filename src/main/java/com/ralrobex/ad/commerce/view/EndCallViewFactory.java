/*
 * Builds the end-call ad view for TTFeedAd objects, with CoinAdConfig as its provider. It fills in
 * the title, description and button text, and shows either the video view or the first cover
 * image. The click area is an ancestor of the container: the first one with id root, or the
 * topmost ViewGroup when none has that id. Image ads register that area with the ad, and video ads
 * forward taps on it to the button. After registration, it searches the container's ancestors for
 * an iv_close view and makes its click report onAdClosed to the callback.
 */
package com.ralrobex.ad.commerce.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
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

public class EndCallViewFactory extends AdViewFactory {

    /**
     * Single shared instance; the constructor is private.
     */
    public static final EndCallViewFactory INSTANCE = new EndCallViewFactory();

    private EndCallViewFactory() {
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
        final ViewGroup contentView = (ViewGroup) inflater.inflate(R.layout.layout_end_call_ad_view,
                container, false);

        // Only a null container gives null here, and then the inflated view becomes the click
        // area. Any non-null container yields itself or one of its ancestors.
        ViewGroup click_area = findRootParent(container);
        if (click_area == null) {
            click_area = contentView;
        }

        final TextView titleText = (TextView) contentView.findViewById(R.id.tv_title);
        final TextView subText = (TextView) contentView.findViewById(R.id.tv_desc);
        final ImageView imageView = (ImageView) contentView.findViewById(R.id.iv_ad_cover);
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
            // In video mode the ancestor is not handed to the ad. A tap on it clicks tv_btn, so
            // the ad reports it as a button click.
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
            // Only image ads register the ancestor directly with the ad as a click view.
            clickViews.add(click_area);
        }

        titleText.setText(feedAd.getTitle());
        subText.setText(feedAd.getDescription());
        tv_btn.setText(feedAd.getButtonText());
        // tv_btn is registered in both modes, so it is the one click view that video and image ads
        // share.
        clickViews.add(tv_btn);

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

        // The close view is found by the same upward search used for block_top in the coin banner.
        // When it is found, its click listener is replaced, since a View holds only one
        // OnClickListener. When it is not found, no close handling is wired.
        View close_view = findCloseButton(container);
        if (close_view != null) {
            View.OnClickListener listener = (v) -> onCloseClick(callback, ad, v);
            close_view.setOnClickListener(listener);
        }

        return contentView;
    }

    /**
     * Ignores the clicked view and reports the original ad object passed to createView.
     */
    private static void onCloseClick(AdInteractionCallback callback, Object ad, View v) {
        callback.onAdClosed(ad);
    }


    /**
     * The container's own id is never checked: the loop always moves to a parent before comparing
     * ids. It stops at the first ancestor whose id is root, or returns the last ViewGroup reached
     * when the next parent is not a ViewGroup. For example, with container → C → D(root): loop 1
     * moves to C, which is not root, and loop 2 moves to D and exits.
     */
    private ViewGroup findRootParent(ViewGroup container) {
        if (container == null) {
            return null;
        }

        int i = 0;
        ViewGroup parent = container;
        do {
            i++;
            ViewParent viewParent = parent.getParent();
            if (!(viewParent instanceof ViewGroup)) {
                LogUtils.i("adview", "find parent loop : " + i);
                return parent;
            }
            parent = (ViewGroup) viewParent;
        } while (parent.getId() != R.id.root);
        LogUtils.i("adview", "find parent loop : " + i);
        return parent;
    }

    /**
     * Walks up from the container's parent and returns the first iv_close found in any ancestor's
     * subtree. A null container, a container with no parent, or reaching a parent that is not a
     * ViewGroup gives null.
     */
    private View findCloseButton(ViewGroup container) {
        if (container == null || container.getParent() == null) {
            return null;
        }

        int i = 0;
        ViewGroup parent = (ViewGroup) container.getParent();
        while (parent != null) {
            i++;
            LogUtils.i("adview", "loop :" + i);
            View view = parent.findViewById(R.id.iv_close);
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
