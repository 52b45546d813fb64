package com.ralrobex.ad.commerce.interstitial;

import android.app.Activity;
import android.content.Context;

import com.ralrobex.ad.commerce.loader.RetryAd;
import com.cs.bd.commerce.util.LogUtils;

import flow.frame.ad.loader.AdResult;
import flow.frame.lib.Env;

/**
 * Retry-capable loader whose cached result is shown through the AdOpt that produced it.
 */
public class InterstitialAd extends RetryAd {
    public InterstitialAd(String name, Context context, Env env, int adPosition, AdOpt... adOpts) {
        super(name, context, env, adPosition, adOpts);
    }

    /**
     * Clears the stored result as soon as the ad is shown, so later reads see no ad.
     */
    @Override
    public void onAdShowed(Object adObject) {
        super.onAdShowed(adObject);
        clearAd();
    }

    /**
     * Returns true only for the first show of a given result. The flag is read before it is set,
     * so a second call shows again but returns false. A null result returns false.
     */
    public boolean showOnce(Activity activity, Context context) {
        boolean onceShow = false;
        final AdResult adResult = getAdResult();
        if (adResult != null) {
            Object flag = adResult.getExtra("interstitial_once_show");
            LogUtils.d(name, "show: 调用插屏展示, onceShow = " + flag);
            // The cast holds because the constructor only accepts AdOpt instances.
            AdOpt opt = (AdOpt) adResult.opt;
            opt.showAd(this, activity, context, adResult.adObject);
            adResult.putExtra("interstitial_once_show", true);
            onceShow = flag == null;
        }
        return onceShow;
    }

    public boolean isPersistentAd() {
        AdResult result = getAdResult();
        if (result != null) {
            AdOpt opt = (AdOpt) result.opt;
            return opt.isPersistent();
        }
        return false;
    }
}
