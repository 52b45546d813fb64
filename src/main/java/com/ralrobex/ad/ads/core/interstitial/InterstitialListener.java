package com.ralrobex.ad.ads.core.interstitial;

import com.ralrobex.ad.ads.AdListener;

/**
 * Events of an interstitial ad.
 */
public interface InterstitialListener extends AdListener {
}
