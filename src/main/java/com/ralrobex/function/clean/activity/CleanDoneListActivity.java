/*
 * Shows the result page after a clean: the cleaned size comes from the "Size" intent extra, a
 * vertical list shows IBasicCPUData items, a banner goes into the ad container and an interstitial
 * is tried. List items live in a static list and a static adapter, so the static addBaiduList can
 * feed the page from outside, while this page is alive and for pages created later. When
 * CleanStateHolder holds a non-zero Ks scene id, an entry element is loaded and handed to the same
 * adapter, which needs initRecyclerView to have run first. Back and toolbar navigation both go
 * through goToMain and then finish.
 */
package com.ralrobex.function.clean.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobads.nativecpu.IBasicCPUData;
import com.ralrobex.activity.BaseActivity;
import com.ralrobex.ad.commerce.BannerAdManager;
import com.ralrobex.ad.commerce.CommerceAdHelper;
import com.ralrobex.function.clean.config.CleanConfig;
import com.ralrobex.core.AppComponents;
import com.ralrobex.manager.AppPreferences;
import com.ralrobex.util.ActivityStack;
import com.ralrobex.util.ScreenUtil;
import com.cs.bd.commerce.util.LogUtils;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsEntryElement;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.garvira.R;
import com.garvira.statistic.UsageStatistic;
import com.garvira.ui.activity.main.SecureMainActivity;
import com.garvira.ui.view.adapter.EntryHolder;
import com.garvira.ui.view.adapter.NativeAdAdapter;
import flow.frame.ad.loader.AdLoader;
import flow.frame.ad.loader.AdResult;

import java.util.ArrayList;
import java.util.List;

public class CleanDoneListActivity extends BaseActivity {
    /**
     * recyclerView
     */
    private RecyclerView recyclerView;
    /**
     * Scroll-to-top button; the scroll listener shows it only when the list comes to rest away
     * from its first item.
     */
    private ImageView fab;

    /**
     * Kept so showEntry can ask for the first visible position; set in initRecyclerView.
     */
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Static and shared by all instances, so addBaiduList writes into the adapter built by the most
     * recent initRecyclerView call, until that page is destroyed.
     */
    private static NativeAdAdapter adapter;

    private AppBarLayout appBarLayout;
    private TextView sizeText;

    /**
     * Holds every item ever passed to addBaiduList; nothing in this class clears it, so each new
     * page starts with all items collected so far.
     */
    private static List<IBasicCPUData> baiduAdList = new ArrayList<>();

    /**
     * Highest position whose impression was already reported, starting at 0 for each page. Only
     * positions above it are reported, so position 0 never is; impressions at 0, 1, 3, 2 report
     * only 1 and 3.
     */
    private int maxPosition = 0;

    private boolean isCleanEnabled = CleanConfig.isFirstClean();
    /**
     * Read when the instance is built; it stores the persistent impression counter and the
     * position value written in onCreate.
     */
    AppPreferences prefs = AppComponents.getInstance().getPreferences();
    /**
     * Kept so onDestroy can pass it to removeViewAdListener; it stays null when requestBannerAd
     * never ran.
     */
    AdLoader.AdLoadListener adListener;

    /**
     * Makes loadAd register the banner listener at most once per page.
     */
    private boolean adRequested = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_done_list);
        fab = (ImageView) findViewById(R.id.fab);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        // Toolbar navigation follows the same path as onBackPressed, apart from the super call.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                goToMain();
                finish();
            }
        });

        // Must come before loadKsEntry, because the entry callback writes into adapter and reads
        // layoutManager.
        initRecyclerView();

        // A scene id of 0 skips entry loading and leaves the preference untouched.
        if (CleanStateHolder.getInstance().getKsSceneId() != 0) {
            loadKsEntry(CleanStateHolder.getInstance().getKsSceneId());
            prefs.putInt("key_into_ksvideo_position", 2);
        }

        loadAd();
        sizeText = (TextView) findViewById(R.id.tv_clean_num);
        sizeText.setText(getIntent().getStringExtra("Size"));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Items go to the static list and, while the page that made it lives, to the adapter (a page made
     * later starts with the list); duplicates are not filtered, and a null list throws.
     */
    public static void addBaiduList(List<IBasicCPUData> addbaiduList) {
        // Items are appended in order, so repeated calls grow the list without limit.
        for (int i = 0; i < addbaiduList.size(); i++) {
            baiduAdList.add(addbaiduList.get(i));
        }

        Log.i("getBaiduList: ", baiduAdList.size() + "");

        // When no page is alive the items stay only in the static list and reach the next page
        // through initRecyclerView.
        if (adapter != null) adapter.appendItems(addbaiduList);
    }

    /**
     * Used when the pool has nothing cached: a listener goes onto the pool's cached ad, and once
     * that ad loads it is shown in the container with the "Banner" extra. If getCachedAd returns
     * null, the listener is built but not registered, so nothing is shown later.
     */
    private void requestBannerAd()
    {
        adRequested = true;
        LogUtils.i("广告监听", "8495正在监听");
        final FrameLayout adContainer = (FrameLayout) findViewById(R.id.clean_done_ad_container);
        final String banner = getIntent().getStringExtra("Banner");

        adListener = new AdLoader.AdLoadListener() {
            @Override
            public void onAdLoaded(final AdLoader loader, AdResult result) {
                // The returned fill code is only logged: 2 takes one log branch, and any other
                // value is logged with its number.
                int fillResult = CommerceAdHelper.getViewAdPool().showAd(
                        CleanDoneListActivity.this, adContainer, banner, null);
                LogUtils.i("广告监听", "8495广告成功返回");
                Log.i("广告填充: ", "8495填充成功2");
                switch (fillResult) {
                    case 2: {
                        Log.i("广告填充: ", "8495填充成功3");
                    }
                    break;

                    default:
                        Log.i("广告填充: ", "8495填充失败" +fillResult);
                        break;
                }
                // Removes this listener after its first callback, so a later load does not redraw
                // the banner on this page.
                CommerceAdHelper.getViewAdPool().getCachedAd().removeListener(this);
            }
        };

        if (CommerceAdHelper.getViewAdPool().getCachedAd() != null) {
            CommerceAdHelper.getViewAdPool().getCachedAd().addLoadListener(adListener);
        }
    }


    @Override
    public void onBackPressed() {

        goToMain();
        finish();
        // goToMain and finish have already run, so super runs on a page that is already finishing.
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Always called, even when adListener is null.
        CommerceAdHelper.removeViewAdListener(adListener);
        // A page made later keeps its own adapter.
        if (recyclerView.getAdapter() == adapter) {
            adapter = null;
        }
        super.onDestroy();
    }

    /**
     * Builds a fresh adapter, seeds it with every item collected so far and publishes it through
     * the static field. From then on addBaiduList appends to this page's list.
     */
    public void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_baidu_list);
        adapter = new NativeAdAdapter(this, 2);
        adapter.appendItems(baiduAdList);
        adapter.setListener(new NativeAdAdapter.AdItemListener() {
            @Override
            public void onItemClick(View view, int position, IBasicCPUData data) {
                // The item handles its own click; the report then depends on whether its type
                // equals "ad", ignoring case.
                data.handleClick(view);

                if ("ad".equalsIgnoreCase(data.getType())) {
                    UsageStatistic.reportBdNewsAdAction(2);
                } else {
                    UsageStatistic.reportBdNewsAction(2);
                }
            }

            @Override
            public void onItemImpression(View view, int position, IBasicCPUData data) {
                if (maxPosition < position) {
                    maxPosition = position;
                    if ("ad".equalsIgnoreCase(data.getType())) {
                        UsageStatistic.reportBdNewsAdFrame(2);
                    } else {
                        // A persistent counter that grows by one for each newly reported non-ad
                        // frame; the incremented value goes with the report.
                        prefs.putInt("key_baidu_resume_time", prefs.getInt("key_baidu_resume_time", 0) + 1);
                        UsageStatistic.reportBdNewsFrame(2, prefs.getInt("key_baidu_resume_time", 0));
                    }
                    Log.i("onAdShow: ", "type:" + data.getType() + " position:" + position);
                }

            }

            @Override
            public void onLoadMore() {
                // Only asks for more items; inside this class, new items reach the adapter only
                // through addBaiduList.
                CommerceAdHelper.loadNativeCpuAd(7);
            }
        });


        layoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Read on every scroll state change, but only the idle state acts on it.
                int position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // At rest on the first item the button is hidden; anywhere else it is
                        // shown, and a click jumps to position 0. The click listener is set again
                        // at each stop.
                        if (position == 0) {
                            fab.setVisibility(View.GONE);
                        } else {
                            fab.setVisibility(View.VISIBLE);
                            fab.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    recyclerView.scrollToPosition(0);
                                }
                            });
                        }
                        break;
                    default:
                        break;

                }
            }
        });

    }

    /**
     * Shows a cached banner at once, or otherwise registers a one-time listener. The interstitial
     * is tried either way, and nothing happens once the page is finishing.
     */
    public void loadAd() {
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.clean_done_ad_container);
        String banner = getIntent().getStringExtra("Banner");
        String interstitial = getIntent().getStringExtra("Interstitial");

        BannerAdManager bannerAdManager = CommerceAdHelper.getViewAdPool();
        if (!isFinishing()) {
            if (bannerAdManager.isCached()) {
                bannerAdManager.showAd(this, adContainer, banner, null);
                Log.i("广告填充: ", "8495填充成功1");
            } else {
                if (! adRequested) {
                    requestBannerAd();
                }
            }
            CommerceAdHelper.tryShowInterstitial(this, interstitial);
        }
    }

    /**
     * Predicate for goToMain: true for every activity except SecureMainActivity.
     */
    private static Boolean isNotSecureMain(Activity activity) {
        return !(activity instanceof SecureMainActivity);
    }

    /**
     * Finishes the stacked activities that fail the predicate, then starts SecureMainActivity with
     * CLEAR_TOP, so a running instance is brought forward and any activities above it are cleared.
     */
    private void goToMain() {
        ActivityStack.getInstance().finishActivities(
                (Activity activity) -> isNotSecureMain(activity)
        );
        Intent intent = new Intent(this, SecureMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void loadKsEntry(long sceneId) {
        // The scene is sized to the full screen width before loading.
        KsScene scene = new KsScene.Builder(sceneId).build();

        // 设置广告区域宽度
        scene.setWidth(ScreenUtil.getScreenWidth(this));

        KsAdSDK.getLoadManager().loadEntryElement(scene, new KsLoadManager.EntryElementListener() {
            @Override
            public void onError(int code, String msg) {
                // Failures are only logged; the list keeps its normal items.
                Log.d("CleanDoneListActivity", "onError: code = " + code + " ,msg = " + msg);
            }

            @Override
            public void onEntryLoad(Object o) {
                showEntry((KsEntryElement) o);
            }

            // Wraps the element in an EntryHolder and hands it to the adapter with ad position 2
            // and source 1.
            public void showEntry(KsEntryElement entryElement) {
                Log.d("CleanDoneListActivity", "onseccess ");
                EntryHolder holder = new EntryHolder();
                holder.entryElement = entryElement;

                if (entryElement.getEntryViewType() == 5) {
                    // 设置大图手动轮播时，是否可以滑动跳转广告落地页
                    entryElement.setEnableSlideAutoOpen(true);
                }
                adapter.setActivityContext(CleanDoneListActivity.this);
                adapter.setAdPosition(2);
                adapter.setAdSource(holder, 1);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();

                // The whole list is refreshed only while its first item is visible; when it is
                // scrolled away, no refresh is requested here.
                if (firstPosition == 0) {
                    adapter.notifyDataSetChanged();
                    Log.d("cleanDoneListActivity", "notify");
                    Log.d("cleanDoneListActivity", "firstposition：" + linearLayoutManager.findFirstVisibleItemPosition());
                } else {
                    Log.d("cleanDoneListActivity", "disnotify");
                }
                // Reported after every successful load, whether or not the list was refreshed.
                UsageStatistic.reportKsEntryFrame(2);
            }
        });
    }


}
