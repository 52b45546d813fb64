/*
 * Loads and shows an interstitial (AdType 70/2) through a mediation SDK. prepare runs the base
 * prepare, registers the type and installs loadMsdkAd as the out-loader. The loader needs an
 * Activity, builds a TTInterstitialAd for the unit id, and loads it with a fixed ad slot. On
 * success it sets a lifecycle listener that forwards to the loader listener, then reports finish.
 * showAd swaps in a listener that forwards to the InterstitialAd before showing. The opt reports
 * itself persistent.
 */
package com.ralrobex.ad.commerce.interstitial;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.interstitial.TTInterstitialAd;
import com.bytedance.msdk.api.interstitial.TTInterstitialAdListener;
import com.bytedance.msdk.api.interstitial.TTInterstitialAdLoadCallback;
import com.bytedance.sdk.openadsdk.activity.base.TTFullScreenVideoActivity;

import flow.frame.ad.AdType;
import flow.frame.ad.loader.AdLoader;
import flow.frame.lib.IAdHelper;

public class MsdkInterstitialOpt extends AdOpt {
    /**
     * Shared by the constructor, addFilterType and addOutAdLoader.
     */
    private static final AdType adType = new AdType(70, 2);
    public static final MsdkInterstitialOpt INSTANCE = new MsdkInterstitialOpt();

    private MsdkInterstitialOpt() {
        super("MSDKInterstitialAdOpt", adType);
    }

    @Override
    public boolean isSupported(Object adObject) {
        return adObject instanceof TTInterstitialAd;
    }

    @Override
    protected Class[] getAdClasses() {
        // The SDK's full-screen video activity is listed next to the ad class.
        return new Class[]{TTInterstitialAd.class, TTFullScreenVideoActivity.class};
    }

    @Override
    public void prepare(AdLoader ad, IAdHelper.IAdLoader loader) {
        Log.d("MSDKInterstitialAdOpt", "now is prepare");
        super.prepare(ad, loader);
        loader.addFilterType(adType);
        // Installed after the base prepare and addFilterType have run.
        loader.addOutAdLoader(adType, this::loadMsdkAd);
    }

    private void loadMsdkAd(Context context, IAdHelper.IOutLoaderListener listener, IAdHelper.IAdSource adSource) {
        Log.d("MSDKInterstitialAdOpt", "addOutAdLoader");
        // Without an Activity the request is reported as failure code 0.
        if (context instanceof Activity) {
            Log.d("MSDKInterstitialAdOpt", "context is activity");
            // The Activity is needed for the ad constructor, which is why other contexts fail with
            // code 0.
            final TTInterstitialAd ttAd = new TTInterstitialAd((Activity) context, adSource.getAdUnitId());
            // The slot allows deep links and asks for a 600 by 600 image size.
            ttAd.loadAd(new AdSlot.Builder()
                            .setSupportDeepLink(true)
                            .setImageAdSize(600, 600)
                            .build(),
                    new TTInterstitialAdLoadCallback() {
                        @Override
                        public void onInterstitialLoad() {
                            // The lifecycle listener is set before onFinish, so show, click and
                            // close events after the load reach the loader listener. Opened and
                            // left-application events are ignored.
                            Log.d("MSDKInterstitialAdOpt", "load success");
                            //设置广告生命周期回调监听
                            ttAd.setTTAdInterstitialListener(new TTInterstitialAdListener() {
                                //广告展示回调
                                @Override
                                public void onInterstitialShow() {
                                    listener.onAdShowed(ttAd);
                                    Log.d("MSDKInterstitialAdOpt", ":" + ttAd);
                                }

                                //插屏全屏视频广告点击回调
                                @Override
                                public void onInterstitialAdClick() {

                                    listener.onAdClicked(ttAd);
                                }

                                //广告关闭回调
                                @Override
                                public void onInterstitialClosed() {

                                    listener.onAdClosed(ttAd);
                                }

                                //应用离开回调
                                @Override
                                public void onAdLeftApplication() {
                                }

                                //广告打开回调
                                @Override
                                public void onAdOpened() {
                                }

                            });
                            // Finish is reported with the same ttAd object that the listener
                            // callbacks pass on.
                            listener.onFinish(ttAd);
                        }

                        @Override
                        public void onInterstitialLoadFail(AdError error) {
                            // The SDK error code is passed on.
                            Log.d("MSDKInterstitialAdOpt", "load fail");
                            listener.onException(error.code);
                        }
                    });
        } else {
            Log.d("MSDKInterstitialAdOpt", "context is not activity");
            listener.onException(0);
        }
    }

    @Override
    public void showAd(InterstitialAd interstitialAd, Activity activity, Context context, Object adObject) {
        // The load-time listener is replaced, so show, click and close now go to the
        // InterstitialAd rather than the loader listener.
        TTInterstitialAd ttAd = (TTInterstitialAd) adObject;
        Log.i("MSDKInterstitialAdOpt", "onFullScreenVideoAdLoad: seccess，" + ttAd);
        ttAd.setTTAdInterstitialListener(new TTInterstitialAdListener() {
            //广告展示回调
            @Override
            public void onInterstitialShow() {
                interstitialAd.onAdShowed(ttAd);
            }

            //插屏全屏视频广告点击回调
            @Override
            public void onInterstitialAdClick() {

                interstitialAd.onAdClicked(ttAd);
            }

            //广告关闭回调
            @Override
            public void onInterstitialClosed() {

                interstitialAd.onAdClosed(ttAd);
            }

            //应用离开回调
            @Override
            public void onAdLeftApplication() {
            }

            //广告打开回调
            @Override
            public void onAdOpened() {
            }

        });
        // Shown only after the new listener is in place.
        ttAd.showAd(activity);

    }

    @Override
    public boolean isPersistent() {
        // True makes WeChatCleanAdManager report this ad with type "2".
        return true;
    }
}
