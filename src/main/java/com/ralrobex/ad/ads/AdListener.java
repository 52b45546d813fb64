/*
 * The splash, video and interstitial listener types all extend this base listener.
 */
package com.ralrobex.ad.ads;

/**
 * Events of a shown ad.
 */
public interface AdListener {
    void onAdShown(AdBinding ad);

    void onAdClicked(AdBinding ad);

    void onAdClosed(AdBinding ad);
}
