/*
 * Base for per-network interstitial options: each subclass must show a loaded ad object, and may
 * declare itself persistent (the default is false).
 */
package com.ralrobex.ad.commerce.interstitial;

import android.app.Activity;
import android.content.Context;

import flow.frame.ad.AdType;
import flow.frame.ad.opt.BaseAdOpt;

public abstract class AdOpt extends BaseAdOpt {
    public AdOpt(String source, AdType... adTypes) {
        super(source, adTypes);
    }

    public abstract void showAd(InterstitialAd ad, Activity activity, Context context, Object adObject);

    public boolean isPersistent() {
        return false;
    }
}
