/*
 * Callback from a shown splash ad to the screen hosting it, reporting the countdown and the end.
 */
package com.ralrobex.ad.commerce.splash;

/**
 * The splash screen's side of a shown splash ad: the seconds left and the ad's end.
 */
public interface SplashAdListener {
    void onCountdown(long leftTimes);

    void onAdFinished();
}
