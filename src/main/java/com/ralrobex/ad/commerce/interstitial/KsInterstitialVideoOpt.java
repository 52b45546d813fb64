/*
 * Loads and shows a full-screen video ad (AdType 69/7) used in the interstitial slot. prepare
 * installs loadFullScreenAd as the out-loader. That loader turns the ad unit id into a scene and
 * requests ads. On success it keeps only the first ad, sets an interaction listener that forwards
 * to the loader listener, and reports finish. showAd replaces that listener with one that forwards
 * to the InterstitialAd, then shows the video. The opt reports itself persistent.
 */
package com.ralrobex.ad.commerce.interstitial;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.proxy.app.KsFullScreenVideoActivity;

import flow.frame.ad.AdType;
import flow.frame.ad.loader.AdLoader;
import flow.frame.lib.IAdHelper;

import java.util.List;

/**
 * 快手插屏视频广告类，使用全屏视频广告
 */
public class KsInterstitialVideoOpt extends AdOpt {
    /**
     * Private and shared by the constructor, addFilterType and addOutAdLoader, so all three refer
     * to the same type.
     */
    private static final AdType adType = new AdType(69, 7);
    public static final KsInterstitialVideoOpt INSTANCE = new KsInterstitialVideoOpt();

    private KsInterstitialVideoOpt() {
        super("KSInterstitialVideoAdOpt", adType);
    }

    @Override
    protected Class[] getAdClasses() {
        // The SDK's full-screen video activity is listed next to the ad class.
        return new Class[]{KsFullScreenVideoAd.class, KsFullScreenVideoActivity.class};
    }

    @Override
    public void prepare(AdLoader ad, IAdHelper.IAdLoader loader) {
        super.prepare(ad, loader);
        loader.addFilterType(adType);
        // The method reference matches the out-loader signature; the context argument it receives
        // is not used by loadFullScreenAd.
        loader.addOutAdLoader(adType, this::loadFullScreenAd);
    }

    private void loadFullScreenAd(Context context, IAdHelper.IOutLoaderListener listener, IAdHelper.IAdSource adSource) {

        //得到广告Id
        long adId = Long.valueOf(adSource.getAdUnitId());
        // Long.valueOf throws NumberFormatException on a non-numeric unit id, before any listener
        // call, so the failure is not reported through onException.
        KsScene scene = new KsScene.Builder(adId).build();

        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                // The SDK error code is passed on unchanged.
                listener.onException(code);
            }

            @Override
            public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list) {
                // Only the first ad in the list is used; an empty list is reported as failure code 0.
                KsFullScreenVideoAd ad = flow.frame.util.ListUtils.first(list);
                if (ad == null) {
                    listener.onException(0);
                    return;
                }
                Log.i("KSInterstitialVideoAdOpt", "onFullScreenVideoAdLoad: " + ad);

                // Load-time routing: play start counts as shown, and both page dismiss and skip
                // count as closed. Play errors are only logged.
                ad.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        listener.onAdClicked(ad);
                        Log.i("KSInterstitialVideoAdOpt", "onAdClicked: ");
                    }

                    @Override
                    public void onPageDismiss() {
                        listener.onAdClosed(ad);
                        Log.i("KSInterstitialVideoAdOpt", "onPageDismiss: ");
                    }

                    @Override
                    public void onVideoPlayError(int what, int extra) {
                        Log.i("KSInterstitialVideoAdOpt", "onVideoPlayError: " + what + "," + extra);
                    }

                    @Override
                    public void onVideoPlayEnd() {
                        listener.onAdVideoPlayFinish(ad);
                        Log.i("KSInterstitialVideoAdOpt", "onVideoPlayEnd: ");

                    }

                    @Override
                    public void onVideoPlayStart() {
                        listener.onAdShowed(ad);
                        Log.i("KSInterstitialVideoAdOpt", "onVideoPlayStart: ");
                    }

                    @Override
                    public void onSkippedVideo() {
                        listener.onAdClosed(ad);
                        Log.i("KSInterstitialVideoAdOpt", "onSkippedVideo: ");
                    }
                });

                // Reported after the listener is set, so events from the ad already have a target.
                listener.onFinish(ad);

            }
        });
    }

    @Override
    public void showAd(InterstitialAd interstitialAd, Activity activity, Context context, Object adObject) {
        KsFullScreenVideoAd ksAd = (KsFullScreenVideoAd)adObject;
        Log.i("KSInterstitialVideoAdOpt", "onFullScreenVideoAdLoad: seccess，" + ksAd);
        // This replaces the load-time listener, so events go to the InterstitialAd from here on. A
        // skip reports nothing; close comes only from page dismiss.
        ksAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdClicked() {
                interstitialAd.onAdClicked(ksAd);
            }

            @Override
            public void onPageDismiss() {
                interstitialAd.onAdClosed(ksAd);
            }

            @Override
            public void onVideoPlayError(int what, int extra) {
                Log.i("KSInterstitialVideoAdOpt", "onFullScreenVideoAdLoad: erroe" + what + "," + extra);
            }

            @Override
            public void onVideoPlayEnd() {
                interstitialAd.onVideoPlayFinish(ksAd);

            }

            @Override
            public void onVideoPlayStart() {
                interstitialAd.onAdShowed(ksAd);
            }

            @Override
            public void onSkippedVideo() {
            }
        });

        // Shown with a null video config.
        ksAd.showFullScreenVideoAd(activity, null);
    }

    @Override
    public boolean isSupported(Object adObject) {
        return adObject instanceof KsFullScreenVideoAd;
    }

    @Override
    public boolean isPersistent() {
        // True makes WeChatCleanAdManager report this ad with type "2".
        return true;
    }
}
