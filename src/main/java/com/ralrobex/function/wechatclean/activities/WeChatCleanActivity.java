package com.ralrobex.function.wechatclean.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.garvira.R;
import com.ralrobex.ad.commerce.WeChatCleanAdManager;
import com.ralrobex.common.ui.CommonTitle;

import flow.frame.ad.loader.AdLoader;
import flow.frame.ad.loader.AdResult;

/**
 * The WeChat clean screen: its title and the WeChat clean's ads through WeChatCleanAdManager, the
 * banner in the page (filled once loaded) and the interstitial over it; back leaves it.
 */
public class WeChatCleanActivity extends FragmentActivity {

    /** The page in the ad reports. */
    private static final String AD_PAGE = "wechat_clean";

    private ViewGroup adContainer;
    private boolean bannerFilled;
    private final AdLoader.AdLoadListener bannerListener = new AdLoader.AdLoadListener() {
        @Override
        public void onAdLoaded(AdLoader loader, AdResult result) {
            fillBanner();
        }
    };
    private final AdLoader.AdLoadListener interstitialListener = new AdLoader.AdLoadListener() {
        @Override
        public void onAdLoaded(AdLoader loader, AdResult result) {
            if (!isFinishing()) {
                WeChatCleanAdManager.showInterstitial(WeChatCleanActivity.this, AD_PAGE, null);
            }
        }
    };

    public static void start(Activity activity, int from) {
        activity.startActivity(new Intent(activity, WeChatCleanActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonTitle.showSimplePage(this, R.string.main_wechat);
        adContainer = findViewById(R.id.simple_page_content);

        WeChatCleanAdManager.reportBannerStatus(this, AD_PAGE);
        fillBanner();
        WeChatCleanAdManager.getBannerAd().load();
        WeChatCleanAdManager.reportInterstitialStatus(this, AD_PAGE);
        if (!WeChatCleanAdManager.showInterstitial(this, AD_PAGE, interstitialListener)) {
            WeChatCleanAdManager.getInterstitialAd().load();
        }
    }

    private void fillBanner() {
        if (!bannerFilled && !isFinishing()) {
            bannerFilled = WeChatCleanAdManager.fillDoneBanner(this, adContainer, AD_PAGE, null, bannerListener) != 0;
        }
    }

    @Override
    protected void onDestroy() {
        WeChatCleanAdManager.getBannerAd().removeListener(bannerListener);
        WeChatCleanAdManager.getInterstitialAd().removeListener(interstitialListener);
        // The banner shown here is spent: the next screen gets a new one.
        if (bannerFilled) {
            WeChatCleanAdManager.releaseBanner();
        }
        super.onDestroy();
    }
}
