/*
 * Shows a network interstitial (AdType 62/2) through the pop-up show call, as opposed to the
 * full-screen call in GdtFullScreenOpt. It overrides no prepare, so loading is left to the
 * BaseAdOpt handling of this type. Like the full-screen opt, it tags the content view with the ad
 * and swallows SDK errors on show and destroy.
 */
package com.ralrobex.ad.commerce.interstitial;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import flow.frame.ad.AdType;
import flow.frame.ad.loader.AdLoader;

public class GdtInterstitialOpt extends AdOpt {
    private static final String tag = GdtInterstitialOpt.class.getSimpleName();
    public static final GdtInterstitialOpt INSTANCE = new GdtInterstitialOpt();
    private GdtInterstitialOpt() {
        super(tag, new AdType(62, 2));
    }

    @Override
    protected Class[] getAdClasses() {
        return new Class[]{UnifiedInterstitialAD.class};
    }

    @Override
    public boolean isSupported(Object adObject) {

        return adObject instanceof UnifiedInterstitialAD;
    }

    @Override
    public void showAd(InterstitialAd interstitialAd, Activity activity, Context context, Object adObject) {
        UnifiedInterstitialAD interstitialAD = (UnifiedInterstitialAD) adObject;
        try {
            // Any exception from show is printed and dropped; the content view is tagged
            // afterwards either way.
            interstitialAD.show(activity);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        ViewGroup decorView = (ViewGroup) activity.findViewById(android.R.id.content);
        decorView.setTag(adObject);
    }

    @Override
    public void destroy(AdLoader templateAd, Object adObject) {
        // Base cleanup first, then close and destroy the SDK object; errors in either step are
        // swallowed.
        super.destroy(templateAd, adObject);
        UnifiedInterstitialAD interstitialAD = (UnifiedInterstitialAD) adObject;

        try {
            interstitialAD.close();
            interstitialAD.destroy();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
