/*
 * SplashAdProvider and AbstractSplashAd bind this listener type.
 */
package com.ralrobex.ad.ads.listener;

import com.ralrobex.ad.ads.AdBinding;

/**
 * Events of a splash ad: its countdown ticks and ends, besides show, click and close.
 */
public interface SplashCallback extends com.ralrobex.ad.ads.AdListener {
    /**
     * AbstractSplashAd.notifyProgress fills this with the wrapper and its progress value.
     */
    void onProgress(AdBinding ad, long millisUntilFinished);

    void onTickOver(AdBinding ad);
}
