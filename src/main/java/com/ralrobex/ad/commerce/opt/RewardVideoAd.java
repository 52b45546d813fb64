/*
 * This InterstitialAd loader is fixed to the two reward-video options, GdtRewardOpt and
 * KsRewardVideoOpt.
 */
package com.ralrobex.ad.commerce.opt;

import android.content.Context;

import com.ralrobex.ad.commerce.interstitial.GdtRewardOpt;
import com.ralrobex.ad.commerce.interstitial.InterstitialAd;
import com.ralrobex.ad.commerce.interstitial.KsRewardVideoOpt;

import flow.frame.lib.Env;

/**
 * Reward video loader over the GDT and Kuaishou reward video sources; with preload it starts
 * loading when built.
 */
public class RewardVideoAd extends InterstitialAd {
    public RewardVideoAd(String name, Context context, Env env, int adPosition, boolean preload) {
        super(name, context, env, adPosition, GdtRewardOpt.instance, KsRewardVideoOpt.instance);
        // load runs inside the constructor, so with preload set a load starts before the caller
        // can attach any listener to the new object.
        if (preload) {
            load();
        }
    }
}
