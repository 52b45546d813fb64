/*
 * Loads and shows a network full-screen interstitial (AdType 62/7) as an AdOpt singleton. prepare
 * registers the type as filtered and installs an out-loader that builds a UnifiedInterstitialAD
 * for an Activity and starts a full-screen load. Load results reach the framework listener through
 * a GdtInterstitialListener. showAd shows the ad full screen, and destroy closes and releases it.
 */
package com.ralrobex.ad.commerce.interstitial;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.cs.bd.ad.sdk.SdkAdContext;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import flow.frame.ad.AdType;
import flow.frame.ad.loader.AdLoader;
import flow.frame.ad.opt.OutAdLoader;
import flow.frame.ad.opt.listener.GdtInterstitialListener;
import flow.frame.lib.IAdHelper;

public class GdtFullScreenOpt extends AdOpt {
    private static final String tag = GdtFullScreenOpt.class.getSimpleName();
    /**
     * Public so that other code can refer to this type; the same instance is passed to the
     * constructor, addFilterType and addOutAdLoader.
     */
    public static final AdType adType = new AdType(62, 7);
    public static final GdtFullScreenOpt INSTANCE = new GdtFullScreenOpt();

    private GdtFullScreenOpt() {
        super(tag, adType);
    }

    @Override
    protected Class[] getAdClasses() {
        return new Class[]{UnifiedInterstitialAD.class};
    }

    @Override
    public boolean isSupported(Object adObject) {
        // Any UnifiedInterstitialAD passes, so the check cannot tell this opt from
        // GdtInterstitialOpt, which accepts the same class.
        return adObject instanceof UnifiedInterstitialAD;
    }

    @Override
    public void showAd(InterstitialAd interstitialAd, Activity activity, Context context, Object adObject) {
        UnifiedInterstitialAD interstitialAD = (UnifiedInterstitialAD) adObject;
        try {
            // Exceptions from the SDK show call are only printed, so showAd never throws from
            // here.
            interstitialAD.showFullScreenAD(activity);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Runs even when the show threw: the ad object is stored as the tag of the content view of
        // the activity.
        ViewGroup decorView = (ViewGroup) activity.findViewById(android.R.id.content);
        decorView.setTag(adObject);
    }

    @Override
    public void destroy(AdLoader templateAd, Object adObject) {
        super.destroy(templateAd, adObject);
        // The base destroy runs first. Errors from close or destroy are then swallowed, so a
        // failed close still lets the base cleanup stand.
        UnifiedInterstitialAD interstitialAD = (UnifiedInterstitialAD) adObject;

        try {
            interstitialAD.close();
            interstitialAD.destroy();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void prepare(AdLoader ad, IAdHelper.IAdLoader loader) {
        super.prepare(ad, loader);
        loader.addFilterType(adType);
        loader.addOutAdLoader(adType, new OutAdLoader() {
            @Override
            public void loadOutAd(Context context, IAdHelper.IOutLoaderListener listener, IAdHelper.IAdSource adSourceInfo) {
                // An SdkAdContext is unwrapped to its Activity when it holds one, because the ad
                // constructor needs an Activity.
                if (context instanceof SdkAdContext) {
                    SdkAdContext sdkAdContext = (SdkAdContext) context;
                    if (null != sdkAdContext.getActivity()) {
                        context = sdkAdContext.getActivity();
                    }
                }
                // Without an Activity the request is reported as failure code 0.
                if (!(context instanceof Activity)) {
                    listener.onException(0);
                    return;
                }
                GdtInterstitialListener gdtListener = new GdtInterstitialListener();
                // The listener is bound with a null ad because the ad does not exist yet. setAd
                // fills it in right after the constructor, which needs the listener.
                gdtListener.bind(null, listener);
                UnifiedInterstitialAD interstitialAD = new UnifiedInterstitialAD((Activity) context, adSourceInfo.getSourceInitId(), adSourceInfo.getAdUnitId(), gdtListener);
                gdtListener.setAd(interstitialAD);
                // Success or failure of this load is reported to the framework listener through
                // gdtListener, not returned here.
                interstitialAD.loadFullScreenAD();
            }
        });

    }
}
