/*
 * Two background tasks drive the page. The scan started in onCreate sums the junk folders into
 * junk and sizeText, and the clean started from the button deletes what the scan kept. Either path
 * ends in showDone(), which tries to fill the banner, requests a banner load, and shows or loads
 * the interstitial; the two listeners finish that work when the loads arrive. bannerFilled keeps
 * the banner from filling twice, and onDestroy detaches the listeners.
 */
package com.ralrobex.function.wechatclean.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvira.R;
import com.ralrobex.ad.commerce.WeChatCleanAdManager;
import com.ralrobex.common.ui.CommonTitle;
import com.ralrobex.function.clean.bean.CleanSubAppCache;
import com.ralrobex.function.clean.core.CleanScanner;
import com.ralrobex.os.ZAsyncTask;
import com.ralrobex.util.file.FileSizeFormatter;

import flow.frame.ad.loader.AdLoader;
import flow.frame.ad.loader.AdResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The WeChat clean screen: scans WeChat's cache and temporary folders, shows the size found and
 * cleans them; the done state (after the clean, or when nothing was found) shows the size freed and
 * the WeChat clean's ads through WeChatCleanAdManager, the banner in the page (filled once loaded)
 * and the interstitial over it; back leaves it.
 */
public class WeChatCleanActivity extends FragmentActivity {

    /** The page in the ad reports. */
    private static final String AD_PAGE = "wechat_clean";
    /** WeChat's cache and temporary folders, under the storage's root. */
    private static final String[] JUNK_FOLDERS = {"tencent/MicroMsg/.tmp", "tencent/MicroMsg/CDNTemp",
            "tencent/MicroMsg/diskcache", "tencent/MicroMsg/xlog", "Android/data/com.tencent.mm/cache"};

    /**
     * Filled on the scan's background thread and read on the clean's; the button is made visible
     * in the scan's onPostExecute, after this list is complete.
     */
    private final List<CleanSubAppCache> junk = new ArrayList<CleanSubAppCache>();
    private TextView sizeText;

    private ViewGroup adContainer;
    /**
     * Set once fillDoneBanner returns non-zero; it blocks any further fill and decides whether
     * onDestroy releases the banner.
     */
    private boolean bannerFilled;
    /**
     * Runs when a banner load arrives, possibly after showDone. fillBanner's checks make a second
     * call, or one made while finishing, do nothing.
     */
    private final AdLoader.AdLoadListener bannerListener = new AdLoader.AdLoadListener() {
        @Override
        public void onAdLoaded(AdLoader loader, AdResult result) {
            fillBanner();
        }
    };
    private final AdLoader.AdLoadListener interstitialListener = new AdLoader.AdLoadListener() {
        @Override
        public void onAdLoaded(AdLoader loader, AdResult result) {
            // An interstitial that loads after the page has started finishing is not shown.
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
        getLayoutInflater().inflate(R.layout.layout_wechat_clean, (ViewGroup) findViewById(R.id.simple_page_content));
        adContainer = findViewById(R.id.wechat_clean_ad_container);
        sizeText = findViewById(R.id.wechat_clean_size);
        View cleanButton = findViewById(R.id.wechat_clean_btn);
        cleanButton.setOnClickListener(v -> {
            // Hidden before the task starts, so a second tap cannot run another clean over the
            // same list.
            cleanButton.setVisibility(View.GONE);
            new ZAsyncTask<Void, Void, Long>() {
                @Override
                protected Long doInBackground(Void... params) {
                    long freed = 0;
                    for (CleanSubAppCache item : junk) {
                        // The freed total is the sum of delete's return values, not the scanned
                        // sizes.
                        freed += CleanScanner.delete(WeChatCleanActivity.this, item);
                    }
                    return freed;
                }

                @Override
                protected void onPostExecute(Long freed) {
                    sizeText.setText(getString(R.string.cleaned_format, FileSizeFormatter.format(freed).getText()));
                    showDone();
                }
            }.execute();
        });

        new ZAsyncTask<Void, Void, Long>() {
            @Override
            protected Long doInBackground(Void... params) {
                long size = 0;
                for (String folder : JUNK_FOLDERS) {
                    File dir = new File(Environment.getExternalStorageDirectory(), folder);
                    CleanSubAppCache item = new CleanSubAppCache();
                    item.setPath(dir.getPath());
                    item.setSize(CleanScanner.sizeOf(dir));
                    // Folders of size 0 are dropped, so the clean touches only folders that held
                    // something. For example, sizes of 3 MB, 0 and 2 MB keep two items and total 5
                    // MB.
                    if (item.getSize() > 0) {
                        junk.add(item);
                        size += item.getSize();
                    }
                }
                return size;
            }

            @Override
            protected void onPostExecute(Long size) {
                // When nothing is found, the button stays hidden and the page goes straight to the
                // done state.
                if (size > 0) {
                    sizeText.setText(getString(R.string.wechat_clean_found, FileSizeFormatter.format(size).getText()));
                    cleanButton.setVisibility(View.VISIBLE);
                } else {
                    sizeText.setText(R.string.wechat_clean_none);
                    showDone();
                }
            }
        }.execute();
    }

    /** The done state: the page in the done colour, the banner and the interstitial; a fill or show that did not happen is reported. */
    private void showDone() {
        // A scan or clean that completes after the page has started closing changes nothing.
        if (isFinishing()) {
            return;
        }
        ((CommonTitle) findViewById(R.id.simple_page_title)).applyDoneStyle();
        fillBanner();
        // A banner not filled at this point is reported before its load is requested.
        if (!bannerFilled) {
            WeChatCleanAdManager.reportBannerStatus(this, AD_PAGE);
        }
        WeChatCleanAdManager.getBannerAd().load();
        // A false result means no interstitial was shown: the miss is reported and a load is
        // started, and interstitialListener shows the ad when it arrives.
        if (!WeChatCleanAdManager.showInterstitial(this, AD_PAGE, interstitialListener)) {
            WeChatCleanAdManager.reportInterstitialStatus(this, AD_PAGE);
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
        // Detached first, so a load that completes after this screen is gone calls neither
        // listener.
        WeChatCleanAdManager.getBannerAd().removeListener(bannerListener);
        WeChatCleanAdManager.getInterstitialAd().removeListener(interstitialListener);
        // The banner shown here is spent: the next screen gets a new one.
        if (bannerFilled) {
            WeChatCleanAdManager.releaseBanner();
        }
        super.onDestroy();
    }
}
