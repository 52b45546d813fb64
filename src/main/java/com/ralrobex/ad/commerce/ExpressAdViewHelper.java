/*
 * Helps with ads from the MSDK express SDK. createExpressView wraps an express view in a frame
 * and, after load, rescales the nested video or web view to the frame width and adjusts the frame
 * height. ensureConfigLoaded runs a callback once the SDK configuration is available. It either
 * runs the callback right away or waits for the SDK's config callback, which it unregisters after
 * 35 seconds.
 */
package com.ralrobex.ad.commerce;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.TTAdsSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.nativeAd.TTNativeAd;
import com.bytedance.sdk.openadsdk.core.nativeexpress.ExpressVideoView;
import com.bytedance.sdk.openadsdk.core.widget.webview.SSWebView;
import com.ralrobex.ad.commerce.view.AdInteractionCallback;

import flow.frame.ad.loader.AdLoader;
import flow.frame.ad.loader.AdResult;
import flow.frame.async.TaskScheduler;
import flow.frame.util.func.Callback;
import flow.frame.util.func.Callbacks;

public class ExpressAdViewHelper {

    /**
     * Wraps the express view in a FrameLayout that it fills. After
     * load, the inner video or web view is scaled to the frame width.
     */
    public static View createExpressView(Context context, TTNativeAd ad, AdInteractionCallback callback) {
        View expressView = ad.getExpressView();
        FrameLayout frame = new FrameLayout(context);
        frame.addView(expressView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Resizing waits for the load event because the inner view and the frame have no measured
        // sizes before then.
        callback.addLoadListener(new AdLoader.AdLoadListener() {
            @Override
            public void onAdLoaded(AdLoader from, AdResult result) {
                super.onAdLoaded(from, result);
                View innerView = findVideoOrWebView((ViewGroup) expressView);
                if (innerView != null) {
                    int width = innerView.getWidth();
                    // Example: a frame 1080 wide around an inner view 540 wide gives a scale of
                    // 2.0.
                    float scale = frame.getWidth()*1.0f / width;
                    if (width > 0) {
                        // With the pivot at the top-left corner, scaling grows the content right
                        // and down from the frame's origin, so it does not spread out from its
                        // center.
                        innerView.setPivotX(0);
                        innerView.setPivotY(0);
                        innerView.setScaleX(scale);
                        innerView.setScaleY(scale);
                    }
                    int height = innerView.getHeight();
                    // Example: height 300 at scale 2.0 gives a frame 600 tall. Heights of 100 or
                    // less, or a view with no width (no scale), leave the frame height unchanged.
                    if (height>100 && width > 0) {
                        ViewGroup.LayoutParams params = frame.getLayoutParams();
                        params.height = (int) (height*scale);
                        frame.setLayoutParams(params);
                    }
                }
            }
        });
        return frame;
    }

    /**
     * Searches depth-first in child order and returns the first ExpressVideoView or SSWebView it
     * finds, or null if there is none.
     */
    private static View findVideoOrWebView(ViewGroup expressView) {
        for (int i = 0; i < expressView.getChildCount(); i++) {
            View child = expressView.getChildAt(i);
            if (child instanceof ExpressVideoView || child instanceof SSWebView) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View inner = findVideoOrWebView((ViewGroup)child);
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }

    public static void ensureConfigLoaded(Callback<Void> callback){
        if (TTAdsSdk.configLoadSuccess()) {
            // When the config is already loaded, the callback runs synchronously on the caller's
            // thread.
            Callbacks.invoke(callback);
        } else {
            TTSettingConfigCallback listener = () -> notifyConfigLoaded(callback);
            TTAdsSdk.registerConfigCallback(listener);
            // After 35000 ms the listener is removed. A config that arrives later never invokes
            // this callback.
            TaskScheduler.postDelayed(() -> unregisterConfigCallback(listener), 35 * 1000L);
        }
    }

    private static void notifyConfigLoaded(Callback callback) {
        Callbacks.invoke(callback);
    }

    private static void unregisterConfigCallback(TTSettingConfigCallback listener) {
        TTAdsSdk.unregisterConfigCallback(listener);
    }
}
