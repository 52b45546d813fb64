/*
 * Builds a Kuaishou content feed fragment and mixes a third-party native ad into it. It also
 * counts, per day, how often video pages and ad pages are resumed, stored in shared preferences.
 * createContentFragment must be called first, because it creates the KsContentPage and stores the
 * context that every later callback depends on. A third-party ad is requested at creation and
 * again each time a position with position % 5 == 2 is entered. When a load succeeds, the ad's
 * view is wrapped in one custom sub item per slot. On the first load of each new day, the counters
 * are reset against the date taken at creation.
 */
package com.ralrobex.function.video;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.ralrobex.ad.ads.AdBinding;
import com.ralrobex.ad.ads.AdListener;
import com.ralrobex.ad.ads.AdLoadListener;
import com.ralrobex.ad.ads.AdRequestBuilder;
import com.ralrobex.ad.ads.ThirdPartyAdLoader;
import com.ralrobex.ad.ads.core.render.NativeAdViewRenderer;
import com.ralrobex.ad.commerce.CommerceAdHelper;
import com.ralrobex.core.AppComponents;
import com.ralrobex.manager.AppPreferences;
import com.cs.bd.ad.params.AdSet;
import com.cs.bd.ad.sdk.TouTiaoAdCfg;
import com.cs.bd.commerce.util.LogUtils;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsScene;
import com.garvira.statistic.UsageStatistic;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class VideoContentManager {
    /**
     * Stored by createContentFragment; read by the page-enter callback to reload ads and by the
     * load callback to build the ad view.
     */
    private Context context;

    /**
     * Replaced on each createContentFragment call; the listeners and insertAdItems all act on the
     * current page.
     */
    private KsContentPage contentPage;
    private Fragment contentFragment;

    private final int unitId = 1;
    private final String logTag = "TestSubAdFragment";
    /**
     * The most recent successful ad result; each later successful load overwrites it.
     */
    private NativeAdViewRenderer loadedAd;

    private AppPreferences prefManager = AppComponents.getInstance().getPreferences();
    /**
     * Eight digits in year, month, day order, computed once per createContentFragment call.
     */
    private String todayDate;
    private String savedDate;
    /**
     * Read from preferences at creation, default 0, and sent unchanged with every reportVideoFrame
     * call.
     */
    private int entryPosition; // 进入视频页的位置

    /**
     * volatile so that, under double-checked locking, other threads never see a partly constructed
     * instance.
     */
    private static volatile VideoContentManager instance;

    public VideoContentManager() {
    }

    /**
     * The lock is taken only while instance is null, and the second check stops two racing threads
     * from each creating one.
     */
    public static VideoContentManager getInstance() {
        if (instance == null) {
            synchronized (VideoContentManager.class) {
                if (instance == null) {
                    instance = new VideoContentManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取内容Fragment
     *
     * @param context context
     * @return contentFragment
     */
    public Fragment createContentFragment(Context context) {
        //条目加载场景
        KsScene scene = new KsScene.Builder(5380000042L).build();
        //根据加载条件，获取KsContentPage对象
        contentPage = KsAdSDK.getLoadManager().loadContentPage(scene);
        // Allows custom sub items in the feed; insertAdItems adds them later through addSubItem.
        contentPage.setAddSubEnable(true);
        // 插入广告
        loadThirdPartyAd(context);

        // The listeners are attached before getFragment is called.
        setupPageListeners();
        //获取内容Fragment
        contentFragment = contentPage.getFragment();
        // Set after the first ad request has started. The load callback reads this field rather
        // than the parameter.
        this.context = context;

        // 获取今日日期
        long nowTime = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // SimpleDateFormat uses the device's default time zone, so the day boundary is local
        // midnight.
        todayDate = format.format(nowTime);

        entryPosition = prefManager.getInt("key_into_ksvideo_position", 0);

        return contentFragment;
    }

    /**
     * 插入广告
     */
    private void insertAdItems(View view) {
        //获取子条目数量，包含广告条目
        int itemCount = contentPage.getSubCountInPage();

        // One item per sub slot, each wrapping the same view, which moves to the slot being shown.
        // The count must match getSubCountInPage.
        List<KsContentPage.SubShowItem> subItemList = new ArrayList<>();
        // For example, three slots give three AdSubShowItem objects sharing one view.
        for (int i = 0; i < itemCount; i++) {
            subItemList.add(new AdSubShowItem(view));
        }
        Log.d(logTag, "插入广告" + itemCount + "条");

        //将自定义的子条目添加到内容流，数量需和条目数量一样
        contentPage.addSubItem(subItemList);
    }

    /**
     * 内容流相关回调
     */

    private void setupPageListeners() {
        //内容流监听页面加载状态
        contentPage.addPageLoadListener(new KsContentPage.OnPageLoadListener() {
            @Override
            public void onLoadError(KsContentPage ksContentPage) {
            }

            @Override
            public void onLoadStart(KsContentPage ksContentPage, int loadType) {
                Log.i("ContentPage", "111");

                // A first run has no stored date and stores today's. Any different stored date,
                // earlier or later, resets both counters.
                savedDate = prefManager.getString("key_open_video_date", "");
                // A string comparison; the empty default never equals an eight-digit date, so a
                // first run takes the reset branch.
                if (!savedDate.equals(todayDate)) {
                    // 新的一天
                    // 1.保存进新的一天的日期
                    // 2.置空视频页及广告被播放的次数
                    Log.i("ContentPage", "222");
                    // The date is written together with both counters set to 0, so the next resume
                    // on this day counts from 1.
                    prefManager.putString("key_open_video_date", todayDate);
                    prefManager.putInt("key_video_resume_time", 0);
                    prefManager.putInt("key_ad_resume_time", 0);
                }
            }

            @Override
            public void onLoadFinish(KsContentPage ksContentPage, int itemCount) {
            }
        });

        //内容流滑动回调

        contentPage.setPageListener(new KsContentPage.PageListener() {
            @Override
            public void onPageEnter(KsContentPage.ContentItem contentItem) {
                //当前进入的条目位置
                int position = contentItem.position;
                Log.e("ContentPage", "position: " + position + "页面Enter");
                // Positions 2, 7, 12 and so on start a new ad request. Java's % keeps the sign, so
                // negative positions never match.
                if (contentItem.position % 5 == 2) {
                    loadThirdPartyAd(context);
                }

            }

            @Override
            public void onPageResume(KsContentPage.ContentItem contentItem) {
                Log.e("ContentPage", "position: " + contentItem.position + "页面Resume");
                // 判断视频页或者广告有没有返回次数
                if (contentItem.position % 5 == 2) {
                    // 广告的返回计数
                    prefManager.putInt("key_ad_resume_time",
                            prefManager.getInt("key_ad_resume_time", 0) + 1);
                    // The counter is incremented and then read back, so the report carries the new
                    // total. For example, the third ad resume today reports 3 with type 2.
                    UsageStatistic.reportVideoFrame(2,
                            prefManager.getInt("key_ad_resume_time", 0), entryPosition);
                } else {
                    // 视频页的返回计数
                    prefManager.putInt("key_video_resume_time",
                            prefManager.getInt("key_video_resume_time", 0) + 1);
                    // Every position other than one where position % 5 == 2 counts as a video page
                    // and is reported with type 1.
                    UsageStatistic.reportVideoFrame(1,
                            prefManager.getInt("key_video_resume_time", 0), entryPosition);
                }
            }

            @Override
            public void onPagePause(KsContentPage.ContentItem contentItem) {
                Log.e("ContentPage", "position: " + contentItem.position + "页面Pause");
            }

            @Override
            public void onPageLeave(KsContentPage.ContentItem contentItem) {
                Log.e("ContentPage", "position: " + contentItem.position + "页面Leave");
            }
        });

        //内容流视频播放回调
        contentPage.setVideoListener(new KsContentPage.VideoListener() {
            @Override
            public void onVideoPlayStart(KsContentPage.ContentItem contentItem) {
                Log.e("ContentPage", "position: " + contentItem.position + "视频PlayStart");
            }

            @Override
            public void onVideoPlayPaused(KsContentPage.ContentItem contentItem) {
                Log.e("ContentPage", "position: " + contentItem.position + "视频PlayPaused");
            }

            @Override
            public void onVideoPlayResume(KsContentPage.ContentItem contentItem) {
                Log.e("ContentPage", "position: " + contentItem.position + "视频PlayResume");
            }

            @Override
            public void onVideoPlayCompleted(KsContentPage.ContentItem contentItem) {
                Log.e("ContentPage", "position: " + contentItem.position + "视频PlayCompleted");
            }

            @Override
            public void onVideoPlayError(KsContentPage.ContentItem contentItem, int what, int extra) {
                Log.e("ContentPage", "position: " + contentItem.position + "视频PlayError");
            }
        });
    }

    /**
     * 加载三方广告
     *
     * @param context context
     */
    public void loadThirdPartyAd(Context context) {
        // 加载三方聚合
        // 第一步:创建广告请求构建类
        AdRequestBuilder builder = new AdRequestBuilder(CommerceAdHelper.getNativeCpuPosId());

        AdSlot adSlot = new AdSlot.Builder()
                .setImageAcceptedSize(1080, 1920)
                .setExpressViewAcceptedSize(1080, 1920)
                .setNativeAdType(9)
                .setSupportDeepLink(true)
                .build();
        TouTiaoAdCfg touTiaoAdCfg = new TouTiaoAdCfg(adSlot);
        touTiaoAdCfg.setUseDrawAdExpress(true);

        // 第二步:设置本广告支持的广告渲染类型
        AdSet adSet = new AdSet.Builder()
                .add(new AdSet.AdType(64, 11))
                .add(new AdSet.AdType(69, 11)).build();
        // 第三步:填充头条广告参数

        builder.supportAdTypeArray(adSet).touTiaoAdCfg(touTiaoAdCfg);
        // The result arrives asynchronously in thirdPartyListener, either onAdLoaded or
        // onAdLoadFailed.
        LogUtils.i(logTag, "开始加载快手第三方广告");
        // 执行第三方广告加载
        ThirdPartyAdLoader.INSTANCE.loadAd(context, builder, thirdPartyListener);
    }

    /**
     * 第三方广告加载回调
     */
    private AdLoadListener thirdPartyListener = new AdLoadListener() {
        @Override
        public void onAdLoaded(List<? extends AdBinding> resultModels) {
            // 第三方广告请求成功 展示第三方广告
            AdBinding model = resultModels.get(0);
            // Only the first result is used, and it is cast to NativeAdViewRenderer; an empty list
            // would throw at get(0).
            LogUtils.i(logTag, "第三方广告加载成功并展示");
            loadedAd = (NativeAdViewRenderer) model;
            insertAdItems(loadedAd.createView(VideoContentManager.this.context));
            // The click listener is attached after the view has been built and added to the feed.
            model.setAdListener(adClickListener);
        }

        @Override
        public void onAdLoadFailed(int errorCode) {
            // A failure is only logged; the next request is made when the user enters the next
            // position with position % 5 == 2.
            LogUtils.w(logTag, "第三方加载失败：" + errorCode);
        }

    };

    /**
     * 广告被点击监听
     */
    private AdListener adClickListener = new AdListener() {
        // Shown and closed events are ignored; a click is only logged.
        @Override
        public void onAdShown(AdBinding model) {

        }

        @Override
        public void onAdClicked(AdBinding model) {
            Log.i(logTag, "onClick: 点击监听");
        }

        @Override
        public void onAdClosed(AdBinding model) {

        }
    };

    /**
     * Feed item that returns the view it was built with, taken off the page that held it before.
     * All instances report view type 1.
     */
    private class AdSubShowItem extends KsContentPage.SubShowItem {
        /**
         * The same View object is shared by every item created in one insertAdItems call.
         */
        private View view;

        AdSubShowItem(View view) {
            this.view = view;
        }

        /**
         * 实例化条目View用于展示
         *
         * @return View
         */
        @Override
        public View instantiateItem() {
            // A View can have only one parent, so it is detached from its current slot before
            // being returned. Otherwise adding it to the new slot would throw
            // IllegalStateException.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            return view;
        }

        /**
         * 自定义子条目可见性变化回调
         *
         * @param visible 是否可见
         */
        @Override
        public void onPageVisibleChange(boolean visible) {
            Log.d(logTag, "onPageVisibleChange isVisiable:" + visible + ", this:" + this.hashCode());
        }

        /**
         * 获取子条目类型
         *
         * @return int
         */
        @Override
        public int getItemViewType() {
            // Every ad item reports the same constant type.
            return 1;
        }

        @Override
        public void onPageCreate() {
            super.onPageCreate();
            // These lifecycle callbacks only log, and hashCode tells apart the items that share
            // one view.
            Log.d(logTag, "onPageCreate:" + this.hashCode());
        }

        /**
         * 内容流恢复时回调
         */
        @Override
        public void onPageResume() {
            Log.d(logTag, "onPageResume:" + this.hashCode());
        }

        /**
         * 内容流暂停时回调
         */
        @Override
        public void onPagePause() {
            Log.d(logTag, "onPagePause:" + this.hashCode());
        }

        /**
         * 内容流销毁时回调
         */
        @Override
        public void onPageDestroy() {
            Log.d(logTag, "onPageDestroy:" + this.hashCode());
        }
    }
}
