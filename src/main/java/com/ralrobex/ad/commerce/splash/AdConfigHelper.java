/*
 * Holds the splash ad pool and the option that decides which SDK objects count as splash ads. The
 * pool's provider builds one AdLoader for the entry position using SplashOpt and never refills on
 * its own, so a new splash ad is loaded only when a caller asks for one. Callers read the loaded
 * ad from sdkHolder, and isGdtAd inspects that ad's result to tell the two SDKs apart.
 */
package com.ralrobex.ad.commerce.splash;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.garvira.application.SecureApplication;
import com.qq.e.ads.splash.SplashAD;
import com.ralrobex.ad.commerce.CommerceAdHelper;
import com.ralrobex.ad.commerce.CommerceEnv;

import flow.frame.ad.AdPool;
import flow.frame.ad.AdType;
import flow.frame.ad.loader.AdLoader;
import flow.frame.ad.opt.BaseAdOpt;

/**
 * The splash (app entry) ad: its pool, which loads Pangle or GDT splash ads for the entry position.
 */
public class AdConfigHelper {
    /**
     * AdSdkController shares this provider, so both pools build the same kind of splash loader.
     * onLoaderChanged does nothing.
     */
    static final AdPool.Provider PROVIDER = new AdPool.Provider() {
        @Override
        public void onLoaderChanged(AdLoader loader) {
        }

        @Override
        public AdLoader createLoader(Context context) {
            return new AdLoader("SplashAd", context, CommerceEnv.INSTANCE, CommerceAdHelper.getEntryPosId(), SplashOpt.INSTANCE);
        }

        @Override
        public boolean isAutoRefill() {
            return false;
        }
    };

    public static final AdPool<AdLoader> sdkHolder = new AdPool<>("SplashAd", SecureApplication.getAppContext(), PROVIDER);

    /** Whether the loaded splash ad is a GDT one. */
    public static boolean isGdtAd() {
        // Gives false when no loader exists yet or it has no result yet. A Pangle TTSplashAd also
        // gives false.
        AdLoader ad = sdkHolder.getAd();
        return ad != null && ad.getAdResult() != null && ad.getAdResult().adObject instanceof SplashAD;
    }

    private static final class SplashOpt extends BaseAdOpt {
        static final SplashOpt INSTANCE = new SplashOpt();

        SplashOpt() {
            super("SplashOpt", new AdType(64, 8));
        }

        @Override
        protected Class[] getAdClasses() {
            return new Class[]{TTSplashAd.class, SplashAD.class};
        }

        @Override
        public boolean isSupported(Object adObject) {
            return adObject instanceof TTSplashAd || adObject instanceof SplashAD;
        }
    }
}
