/*
 * Loads and shows a reward video (AdType 69/4). prepare registers the type and installs
 * loadRewardAd as the out-loader, without calling the base prepare. The loader parses the ad unit
 * id into a scene, keeps the first ad returned, and sets the interaction listener that stays in
 * effect for the ad's whole life. It then reports finish. The opt does not override isPersistent,
 * so it counts as non-persistent.
 */
package com.ralrobex.ad.commerce.interstitial;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.proxy.app.KsRewardVideoActivity;

import flow.frame.ad.AdType;
import flow.frame.ad.loader.AdLoader;
import flow.frame.lib.IAdHelper;

import java.util.List;

/**
 *  快手激励视频广告类
 */
public class KsRewardVideoOpt extends AdOpt {
    /**
     * Used as the opt's source name and as the log tag.
     */
    public static final String tag = KsRewardVideoOpt.class.getSimpleName();
    private static final AdType adType = new AdType(69, 4);
    public static final KsRewardVideoOpt instance = new KsRewardVideoOpt();

    private KsRewardVideoOpt() {
        super(tag, adType);
    }

    @Override
    protected Class[] getAdClasses() {
        return new Class[]{KsRewardVideoAd.class, KsRewardVideoActivity.class};
    }

    @Override
    public void prepare(AdLoader ad, IAdHelper.IAdLoader loader) {
        Log.d(tag, "prepare: ");
        loader.addFilterType(adType);
        // The method reference serves as the out-loader for this type.
        loader.addOutAdLoader(adType, this::loadRewardAd);
    }

    private void loadRewardAd(Context context, IAdHelper.IOutLoaderListener listener, IAdHelper.IAdSource adSource) {
        Log.d(tag, "prepare: 00");

        //得到广告Id
        long adId = Long.valueOf(adSource.getAdUnitId());
        // A non-numeric unit id makes Long.valueOf throw before any listener call.
        KsScene scene = new KsScene.Builder(adId).build();

        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                // The SDK error code is passed on unchanged.
                listener.onException(code);
            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
                Log.d(tag, "onRewardVideoAdLoad: ");
                // Only the first ad in the list is used; an empty list is reported as failure code 0.
                KsRewardVideoAd ad = flow.frame.util.ListUtils.first(list);
                if (ad == null) {
                    listener.onException(0);
                    return;
                }
                // showAd sets no listener, so this one stays in effect while the ad is shown.
                // Clicks, play start, play end and the page's close go to the loader listener.
                ad.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        // 广告被点击
                        listener.onAdClicked(ad);
                    }

                    @Override
                    public void onPageDismiss() {
                        listener.onAdClosed(ad);
                    }

                    // Play errors are neither forwarded nor logged.
                    @Override
                    public void onVideoPlayError(int what, int extra) {

                    }

                    @Override
                    public void onVideoPlayEnd() {
                        // 广告播放完成
                        listener.onAdVideoPlayFinish(ad);
                    }

                    @Override
                    public void onVideoPlayStart() {
                        // 广告开始播放时调用
                        listener.onAdShowed(ad);
                    }

                    // Reward verification is not forwarded to the loader listener.
                    @Override
                    public void onRewardVerify() {
                    }
                });
                // Reported only after the interaction listener is set, so early events are not
                // lost.
                listener.onFinish(ad);

            }
        });
    }

    @Override
    public boolean isSupported(Object adObject) {
        return adObject instanceof KsRewardVideoAd;
    }

    @Override
    public void showAd(InterstitialAd interstitialAd, Activity activity, Context context, Object adObject) {
        // Only the ad object and activity are used; it is shown with a null config, and the
        // InterstitialAd and context arguments are ignored.
        KsRewardVideoAd rewardVideoAd = (KsRewardVideoAd) adObject;
        // 展示广告
        rewardVideoAd.showRewardVideoAd(activity, null);
    }


}
