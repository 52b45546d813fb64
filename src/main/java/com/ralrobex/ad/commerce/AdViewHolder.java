/*
 * Keeps one on-screen interstitial ad view in static fields, plus one parked backup slot. Callers
 * set a container and then attach a view into it; dismiss removes the view and tells the ad it
 * closed. moveToBackup parks the current slot so another ad can be attached, and restoreFromBackup
 * or dismissBackup later brings the parked ad back or tears it down.
 */
package com.ralrobex.ad.commerce;

import android.view.ViewGroup;

import com.ralrobex.ad.commerce.interstitial.InterstitialAd;

public class AdViewHolder {


    private static ViewGroup container;
    private static ViewGroup adView;
    private static InterstitialAd ad;
    private static Object adExtra;
    private static ViewGroup backupContainer;
    private static ViewGroup backupAdView;
    private static InterstitialAd backupAd;
    private static Object backupExtra;

    public static ViewGroup getContainer() {
        return container;
    }

    public static void setContainer(ViewGroup container) {
        AdViewHolder.container = container;
    }

    /**
     * setContainer must have been called since the last dismiss, because dismiss clears the
     * container and this adds the view into it directly.
     */
    public static void attach(ViewGroup adView, InterstitialAd interstitialAd, Object object) {
        AdViewHolder.adView = adView;
        ad = interstitialAd;
        adExtra = object;
        container.addView(AdViewHolder.adView);
    }

    public static boolean isShowing() {
        return adView != null && container != null;
    }

    /**
     * Failures while removing the view or inside the close callback are printed and skipped, so
     * the fields below are cleared in every case; a new container is needed before the next
     * attach.
     */
    public static void dismiss() {
        try {
            container.removeView(adView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ad != null) try {
            ad.onAdClosed(adExtra);
        } catch (Exception e) {
            e.printStackTrace();
        }
        adView = null;
        adExtra = null;
        ad = null;
        container = null;
    }

    public static void moveToBackup() {
        backupContainer = container;
        backupAd = ad;
        backupExtra = adExtra;
        backupAdView = adView;
        container = null;
        ad = null;
        adExtra = null;
        adView = null;
    }

    /**
     * Copies the backup slot back without clearing it, so the backup fields still point at the
     * same container, view and ad afterwards.
     */
    public static void restoreFromBackup() {
        container = backupContainer;
        ad = backupAd;
        adExtra = backupExtra;
        adView = backupAdView;
    }

    public static void dismissBackup() {
        try {
            if (backupContainer != null) {
                backupContainer.removeView(backupAdView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (backupAd != null) {
            try {
                backupAd.onAdClosed(backupExtra);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        backupContainer = null;
        backupAd = null;
        backupExtra = null;
        backupAdView = null;
    }
}
