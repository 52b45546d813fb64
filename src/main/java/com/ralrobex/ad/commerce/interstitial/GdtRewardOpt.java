/*
 * Loads a network reward video (AdType 62/4) through an out-loader and shows it at most once per
 * ad object. Each load makes a fresh GdtRewardListener, resets it, and binds it to the new
 * RewardVideoAD and to the framework listener before loading starts. The constructor is public,
 * unlike the other opts, so instances beyond the shared one can be made.
 */
package com.ralrobex.ad.commerce.interstitial;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.rewardvideo.RewardVideoAD;

import flow.frame.ad.AdType;
import flow.frame.ad.loader.AdLoader;
import flow.frame.ad.opt.OutAdLoader;
import flow.frame.ad.opt.listener.GdtRewardListener;
import flow.frame.lib.IAdHelper;

public class GdtRewardOpt extends AdOpt {
    private static final AdType adType = new AdType(62, 4);
    public static final GdtRewardOpt instance = new GdtRewardOpt();

    public GdtRewardOpt() {
        super("GDTRewardOutOpt", adType);
    }

    @Override
    protected Class[] getAdClasses() {
        return new Class[]{RewardVideoAD.class};
    }

    @Override
    public boolean isSupported(Object adObject) {
        return adObject instanceof RewardVideoAD;
    }

    /**
     * Returns a new listener on every call, so one load's state cannot reach another load.
     */
    public GdtRewardListener createListener() {
        return new GdtRewardListener();
    }

    @Override
    public void prepare(AdLoader ad, IAdHelper.IAdLoader loader) {
        super.prepare(ad, loader);
        loader.addFilterType(adType);
        loader.addOutAdLoader(adType, new OutAdLoader() {
            @Override
            public void loadOutAd(Context context, IAdHelper.IOutLoaderListener listener, IAdHelper.IAdSource adSourceInfo) {
                GdtRewardListener gdtListener = createListener();
                // Reset before binding, so that the listener starts from its initial state.
                gdtListener.reset();
                // The ad's own context is used; the context argument passed to loadOutAd is not
                // used here.
                RewardVideoAD rewardVideoAD = new RewardVideoAD(ad.getContext(), adSourceInfo.getSourceInitId(), adSourceInfo.getAdUnitId(), gdtListener);
                // Bound after construction because the RewardVideoAD constructor needs the
                // listener first.
                gdtListener.bind(rewardVideoAD, listener);
                rewardVideoAD.loadAD();
            }
        });

    }

    @Override
    public void showAd(InterstitialAd interstitialAd, Activity activity, Context context, Object adObject) {
        RewardVideoAD rewardVideoAD = (RewardVideoAD) adObject;

        // 只展示尚未展示过的广告
        if (!rewardVideoAD.hasShown()) {
            rewardVideoAD.showAD();
        }
    }
}
