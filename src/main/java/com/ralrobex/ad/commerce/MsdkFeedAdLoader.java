/*
 * Connects MSDK unified native feed ads to the ad loader framework as an AdProvider. setupLoader
 * registers feedAdType as a filter type and sends its loads to loadFeedAd. loadFeedAd asks for one
 * 640x320 native ad, renders the first result and forwards click and show events. It then reports
 * either finish or an error code to the framework listener. getAdClasses and matchesAd identify
 * results as TTNativeAd.
 */
package com.ralrobex.ad.commerce;

import android.content.Context;
import android.util.Log;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.AdmobNativeAdOptions;
import com.bytedance.msdk.api.TTVideoOption;
import com.bytedance.msdk.api.nativeAd.TTNativeAd;
import com.bytedance.msdk.api.nativeAd.TTNativeAdListener;
import com.bytedance.msdk.api.nativeAd.TTNativeAdLoadCallback;
import com.bytedance.msdk.api.nativeAd.TTUnifiedNativeAd;
import com.ralrobex.ad.commerce.view.AdProvider;
import com.ralrobex.ad.msdk.VideoOptionFactory;

import flow.frame.ad.AdPoolConfig;
import flow.frame.ad.loader.AdLoader;
import flow.frame.lib.IAdHelper;
import flow.frame.util.CollectionUtils;

import java.util.List;

public class MsdkFeedAdLoader extends AdProvider {

    /**
     * The same config object serves the constructor, the filter type and the out-loader
     * registration, so all three refer to one ad type.
     */
    private static final AdPoolConfig feedAdType = new AdPoolConfig(70, 10);

    /**
     * BannerAdManager lists this shared instance among its providers.
     */
    public static final MsdkFeedAdLoader INSTANCE = new MsdkFeedAdLoader();

    public MsdkFeedAdLoader() {
        super("MSDKFeedAdOpt", feedAdType);
        Log.e("MSDKFeedAdOpt", "MSDKFeedAdOpt: " + tag + " types=" + feedAdType);
    }

    @Override
    protected Class[] getAdClasses() {
        return new Class[] {TTNativeAd.class};
    }

    @Override
    public boolean matchesAd(Object ad) {
        return ad instanceof TTNativeAd;
    }

    @Override
    public void setupLoader(AdLoader requester, IAdHelper.IAdLoader netLoader) {
        // The base setup runs first, then this provider's filter and external loader are added to
        // the same netLoader.
        super.setupLoader(requester, netLoader);
        netLoader.addFilterType(feedAdType);
        netLoader.addOutAdLoader(feedAdType, this::loadFeedAd);
    }

    private void loadFeedAd(Context context, IAdHelper.IOutLoaderListener listener, IAdHelper.IAdSource source) {
        Log.d("MSDKFeedAdOpt", "onAdLoad");
        // The ad unit id comes from the ad source the framework picked for this load.
        TTUnifiedNativeAd unifiedNativeAd = new TTUnifiedNativeAd(context, source.getAdUnitId());

        TTVideoOption videoOption = VideoOptionFactory.createVideoOption();

        AdmobNativeAdOptions admobNativeAdOptions = new AdmobNativeAdOptions();
        admobNativeAdOptions.setAdChoicesPlacement(1)
                .setRequestMultipleImages(true)
                .setReturnUrlsForImageAssets(true); //大图url

        // Only one ad is requested, and only the first item of a result list is used.
        AdSlot adSlot = new AdSlot.Builder()
                .setTTVideoOption(videoOption)
                .setAdmobNativeAdOptions(admobNativeAdOptions)
                .setAdStyleType(1)
                .setSupportDeepLink(true)
                .setImageAdSize(640, 320)
                .setAdCount(1)
                .build();

       unifiedNativeAd.loadAd(adSlot, new TTNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(List<TTNativeAd> list) {
                Log.d("MSDKFeedAdOpt", "onAdLoaded" + list.size());
                // An empty or missing result counts as a failure with code 0.
                if (CollectionUtils.isEmpty(list)) {
                    listener.onException(0);
                    return;
                }
                TTNativeAd ad = flow.frame.util.ListUtils.first(list);
                // The ad is rendered and its listener attached before onFinish, so show and click
                // events that happen after delivery reach the framework.
                ad.render();
                ad.setTTNativeAdListener(new TTNativeAdListener() {

                    @Override
                    public void onAdClick() {
                        listener.onAdClicked(ad);
                    }

                    @Override
                    public void onAdShow() {
                        Log.d("MSDKFeedAdOpt", "onAdshow");
                        listener.onAdShowed(ad);
                    }
                });
                listener.onFinish(ad);
            }

            @Override
            public void onAdLoadedFial(AdError error) {
                // The SDK's error code is passed through unchanged.
                listener.onException(error.code);
                Log.d("MSDKFeedAdOpt", "onError:  code=" + error.code + " , msg=" + error.message);
            }

        });
    }
}
