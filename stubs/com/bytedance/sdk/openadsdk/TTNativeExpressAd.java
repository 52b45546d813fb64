package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import adstandin.PlaceholderAd;

/**
 * Stand-in for the Pangle ad SDK's express (SDK-rendered) ad: its view is the placeholder ad, or it
 * shows over an activity as an interstitial; closing it is a dislike or a dismiss.
 */
public class TTNativeExpressAd {
    private final Context context;
    private final PlaceholderAd ad = new PlaceholderAd(this, 0xFFE8590C, false);
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislike;

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    public interface ExpressVideoAdListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();

        void onClickRetry();
    }

    public TTNativeExpressAd(Context context) {
        this.context = context;
        ad.setListener(event -> {
            if (event == PlaceholderAd.CLOSE) {
                if (dislike != null) {
                    dislike.onSelected(0, "closed");
                }
                if (listener instanceof AdInteractionListener) {
                    ((AdInteractionListener) listener).onAdDismiss();
                }
                return dislike != null || listener instanceof AdInteractionListener;
            }
            if (listener == null || event == PlaceholderAd.VIDEO_END) {
                return false;
            }
            if (event == PlaceholderAd.SHOW) {
                listener.onAdShow(getExpressAdView(), 0);
            } else {
                listener.onAdClicked(getExpressAdView(), 0);
            }
            return true;
        });
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Rendering always succeeds here with a size of 0 by 0, where the real SDK reports the
     * rendered size or calls onRenderFail.
     */
    public void render() {
        PlaceholderAd.post(() -> {
            if (listener != null) {
                listener.onRenderSuccess(getExpressAdView(), 0, 0);
            }
        });
    }

    public View getExpressAdView() {
        return ad.view(context);
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislike = callback;
    }

    public void showInteractionExpressAd(Activity activity) {
        ad.showOver(activity);
    }

    /**
     * Ignored, so no video callbacks come, unlike the real SDK.
     */
    public void setVideoAdListener(ExpressVideoAdListener listener) {
    }

    public void setCanInterruptVideoPlay(boolean can) {
    }

    /**
     * Releases nothing here, unlike the real SDK's destroy.
     */
    public void destroy() {
    }
}
