/*
 * Binds an InterstitialListener to an interstitial ad and shows it over an Activity.
 */
package com.ralrobex.ad.ads.core.interstitial;

import android.app.Activity;

import com.ralrobex.ad.ads.AdBinding;

public interface InterstitialShower extends AdBinding<InterstitialListener> {
    void show(Activity context);
}
