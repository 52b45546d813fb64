/*
 * Runs the app's home screen: it finds views in the given root view, builds child controllers for
 * the top, bottom and hongbao panels, and reacts to the host lifecycle. On resume it fetches
 * memory data, sends usage statistics and posts a delayed resume step that shows the main-page
 * interstitial under a 30-second gate and updates the days-used text. Leaving the page cancels the
 * pending runnables. Hongbao click events arrive on the global event bus and build or reuse a
 * full-screen coin overlay, whose dismiss listeners update counts and post a refresh event back on
 * the bus. Counters and timestamps kept across launches live in preferences.
 */
package com.garvira.ui.activity.main;

import android.arch.lifecycle.ViewModelProviders;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.NestedScrollView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.ralrobex.ad.commerce.AdViewHolder;
import com.ralrobex.ad.commerce.CommerceAdHelper;
import com.ralrobex.ad.commerce.ConfigAdModule;
import com.ralrobex.ad.commerce.tuia.InnerWebActivity;
import com.ralrobex.config.AppConfig;
import com.ralrobex.core.AppComponents;
import com.ralrobex.eventbus.event.HomeCoinRefreshEvent;
import com.ralrobex.eventbus.event.OnHomeHongBaoClickEvent;
import com.ralrobex.floatwindow.FloatWindowUtils;
import com.ralrobex.function.clean.activity.CleanStateHolder;
import com.ralrobex.function.clean.config.CleanConfig;
import com.ralrobex.function.coin.CoinAdHelper;
import com.ralrobex.function.coin.CoinAdStatus;
import com.ralrobex.function.coin.activity.CoinMyActivity;
import com.ralrobex.function.coin.views.ad.CoinFullView;
import com.ralrobex.function.menu.activity.MenuSettingV3Activity;
import com.ralrobex.manager.AppPreferences;
import com.ralrobex.util.home.HomeResumeHelper;
import com.ralrobex.view.GifImageView;
import com.cs.bd.ad.AdSdkApi;
import com.cs.bd.ad.avoid.frequent.FreqBean;
import com.cs.bd.commerce.util.LogUtils;
import com.cs.bd.preferences.PreferencesManager;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.garvira.R;
import com.garvira.application.SecureApplication;
import com.garvira.arch.ChildViewController;
import com.garvira.arch.ViewController;
import com.garvira.statistic.UsageStatistic;
import com.garvira.ui.activity.main.bottom.BottomPanelV2VC;
import com.garvira.ui.activity.main.bottom.BottomPanelVC;
import com.garvira.ui.activity.main.top.TopPanelVC;
import com.garvira.util.HongbaoSwitch;
import com.garvira.util.ThreadOption;
import com.tencent.bugly.beta.Beta;

import java.util.Calendar;
import java.util.Date;

/**
 * Also acts as the scroll listener of its own scroll view, so scroll position drives loading of
 * the news-feed ad and the visibility of the scroll-to-top button.
 */
public class MainPageVC extends ViewController implements NestedScrollView.OnScrollChangeListener {
    /**
     * The debug tag.
     */
    private static final String TAG = "dbg_";

    /**
     * The inflated page layout; findView searches only inside it, so it must be assigned before
     * any findView call in the constructor.
     */
    private final View rootView;

    /**
     * Lets the first showMainAd call in this controller's life bypass the 30-second gap; it is
     * cleared only once an ad is actually shown.
     */
    private boolean firstShowAd = true;
    /**
     * Read once from CleanConfig at construction; the first onResume consumes it, so the upgrade
     * check runs at most once per controller.
     */
    private boolean mIsFirstClean;
    private boolean mFirstStatisticAfterClean = false;

    private ViewGroup rootGroup;
    private NestedScrollView scrollView;

    private ImageView titleSetButton;
    private TextView titleText;
    // 火箭动效图
    private ImageView rocketImage;
    //自定义动画
    private LottieAnimationView hongbaoAnimView;
    private ChildViewController topPanel;
    private BottomPanelVC bottomPanel;

    private FragmentActivity hostActivity;
    private final HongbaoPanel hongbaoPanel;
    private GifImageView tuiaFloatView;
    private LinearLayout myCoinLayout;
    private FrameLayout recommendLayout;
    private ImageView recommendCloseImage;
    private BottomPanelV2VC bottomPanelV2;

    private Runnable resumeRunnable;
    /**
     * Starts from CleanConfig and is cleared by wallpaperRunnable, so the clean-finish report and
     * the CleanConfig reset happen once per controller.
     */
    private boolean needWallpaperCheck;
    private TextView usedTimeText;
    private CoinFullView coinAdView;

    /**
     * Used when the overlay was opened with from == 0: it records the show count and time and then
     * refreshes the hongbao limit and status.
     */
    private PopupWindow.OnDismissListener coinFinishListener;
    /**
     * Used for any other from value; it only refreshes status and leaves the show counters alone.
     */
    private PopupWindow.OnDismissListener coinFinishRefreshListener;
    private MainViewModel mainViewModel;
    private SharedViewModel sharedViewModel;
    private AppPreferences prefs = AppComponents.getInstance().getPreferences();
    private ImageView fabImage;
    /**
     * Gates the news-feed native ad load in onRealResume to the first real resume only.
     */
    private boolean firstResumeAd = true;

    /**
     * Wraps showMainAd with the host activity so that it can be posted as a task.
     */
    private Runnable showAdRunnable = new Runnable() {
        @Override
        public void run() {
            showMainAd(hostActivity);
        }
    };

    private static void openTuiaWeb(FragmentActivity activity, View view) {
        InnerWebActivity.start(activity, 2);
    }


    private static void openCoinPage(FragmentActivity activity, View view) {
        CoinMyActivity.start(activity);
    }

    /**
     * Builds the whole page at once. hostActivity is read first because the init helpers and the
     * shared view model need it, and hongbaoPanel is created before initHongbao, which asks it
     * whether to show. The broadcast receiver registered at the end stays registered until
     * onDestroy unregisters it.
     */
    public MainPageVC(Fragment fragment, View rootView) {
        super(fragment);
        hostActivity = fragment.getActivity();
        this.rootView = rootView;
        mIsFirstClean = CleanConfig.isFirstClean();
        needWallpaperCheck = CleanConfig.needWallpaperCheck();
        LogUtils.i(TAG, "MainPageVC mIsFirstClean " + mIsFirstClean);
        mainViewModel = getViewModel(MainViewModel.class);
        sharedViewModel = ViewModelProviders.of(hostActivity).get(SharedViewModel.class);
        scrollView = findView(R.id.nsv_scroll);

        // 顶部增加与状态栏同样高度的空白区域
        View container = findView(R.id.main_container);
        // Keeps the existing left, right and bottom padding and replaces only the top padding with
        // the status bar height, so content starts below the status bar.
        container.setPadding(container.getPaddingLeft(), FloatWindowUtils.getStatusBarHeight(), container.getPaddingRight(), container.getPaddingBottom());
        rootGroup = rootView.findViewById(R.id.root);
        titleSetButton = findView(R.id.iv_main_title_set);
        titleText = findView(R.id.main_title);
        rocketImage = findView(R.id.iv_rocket);
        hongbaoAnimView = findView(R.id.hongbao_lottie_anim_view);
        topPanel = new TopPanelVC(this, findView(R.id.main_top_panel));
        bottomPanel = new BottomPanelVC(this, findView(R.id.main_bottom_panel));
        hongbaoPanel = new HongbaoPanel(this, rootView);
        this.initTuiaFloat(this.hostActivity);
        this.initCoinLayout(this.hostActivity);
        this.initRecommend();
        this.initHongbao();
        // Held as a field so that onLeave can remove the same instance that onResume posted.
        resumeRunnable = this::onRealResume;
        usedTimeText = findView(R.id.main_used_time);
        titleSetButton.setOnClickListener(this::openSettings);
        scrollView.setOnScrollChangeListener(this);

        this.fabImage = findView(R.id.fab);
        fabImage.setOnClickListener(this::onFabClick);
        hasHongbao = prefs.getBoolean("key_has_hongbao", false);
        // On the cash data broadcast it only sets the withdrawal flag in preferences; nothing in
        // this controller reads that flag.
        cashReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.d("MainPageVC", "onReceive: ");
                prefs.putBoolean("key_has_withdrawal", true);
            }
        };
        IntentFilter intentFilter = new IntentFilter("cash_data_action_load_data");
        getActivity().registerReceiver(cashReceiver, intentFilter);
    }

    private void openSettings(View v) {
        Intent intent = MenuSettingV3Activity.createIntent(hostActivity);
        hostActivity.startActivity(intent);
    }

    private void onFabClick(View view) {
        // Posts twice, so fullScroll runs two message-queue turns later, after any work already
        // queued on the scroll view.
        scrollView.post(() -> postScrollToTop());
    }

    private void postScrollToTop() {
        scrollView.post(() -> scrollToTop());
    }

    private void scrollToTop() {
        // FOCUS_UP makes fullScroll jump to the top of the content.
        scrollView.fullScroll(NestedScrollView.FOCUS_UP);

    }

    View getRootView() {
        return rootView;
    }

    protected <T extends View> T findView(int id) {
        return this.rootView.findViewById(id);
    }

    @Override
    protected void onEnter() {
        super.onEnter();
        // Registered on the first enter and unregistered in onDestroy.
        if (!SecureApplication.getGlobalEventBus().isRegistered(this)) SecureApplication.getGlobalEventBus().register(this);
        //记录进入首页的次数
        AppPreferences appPreferences = AppComponents.getInstance().getPreferences();
        // Counts home entries across launches. Only the second and third entries trigger any
        // statistics, and later entries just keep incrementing the counter.
        int inMain = appPreferences.getInt("key_in_main", 0);
        appPreferences.putInt("key_in_main", inMain + 1);
        // On the second entry the report is delayed when a wallpaper check is pending: a flag is
        // stored instead, and the third entry sends the report only if that flag is set.
        if (AppComponents.getInstance().getPreferences().getInt("key_in_main", 0) == 2) {
            //进入首页第二次
            if (CleanConfig.needWallpaperCheck()) {
                //不是普通清理进入到首页。则记录，再次进入首页则上报
                appPreferences.putBoolean("key_is_not_normal_to_main", true);
            } else {
                UsageStatistic.reportSecondToMain();
            }
        } else if (AppComponents.getInstance().getPreferences().getInt("key_in_main", 0) == 3) {
            //进入第三次
            if (AppComponents.getInstance().getPreferences().getBoolean("key_is_not_normal_to_main", false)) {
                //之前是非常规清理进入首页
                UsageStatistic.reportSecondToMain();
            }
        }
    }

    @Override
    protected void onLeave() {
        super.onLeave();
        LogUtils.i(TAG, "MainPageVC remove onRealResume runnable");
        // Cancels both delayed tasks so that a quick leave never fires the wallpaper report or the
        // ad and statistics work after the page is gone; the next onResume posts them again.
        ThreadOption.mainThread.cancel(wallpaperRunnable);
        SecureApplication.removeCallbacks(resumeRunnable);
    }

    @Override
    protected void onIdle() {
        super.onIdle();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Skips every resume step while the shared view model reports that something is shown, so
        // nothing below runs, not even the delayed resume.
        if (sharedViewModel.isShown()) return;

        mainViewModel.fetchRamData();

        LogUtils.i(TAG, "MainPageVC onResume mIsFirstClean " + mIsFirstClean);

        // The real resume is deferred by 200 ms and skipped entirely while the coin overlay is
        // visible, so no interstitial is stacked on top of it.
        if (!isCoinDialogShowing()) {
            LogUtils.i(TAG, "MainPageVC post onRealResume");
            SecureApplication.postDelayed(resumeRunnable, 200L);
        } else {
            LogUtils.w("HomeCoin", "MainPageVC onResume \u4e3b\u754c\u9762\u7ea2\u5305\u5f39\u7a97\u5c55\u793a\u4e2d\uff0c\u8df3\u8fc7onResume");
        }

        if (mFirstStatisticAfterClean) {
            mFirstStatisticAfterClean = false;
        }

        // A stored oppoBack of 1 or 2 is reset to 0 and reported as an accel finish right away.
        // Any other value schedules wallpaperRunnable after 2 s, which also clears
        // needWallpaperCheck so the check ends. The cool-finish report is sent on every resume
        // while the flag is still set.
        if (needWallpaperCheck) {
            UsageStatistic.reportCoolFinish(CleanStateHolder.getInstance().getEntrance());
            PreferencesManager preferences = new PreferencesManager(getActivity(), "wallpaper", Context.MODE_PRIVATE);
            int oppoBack = preferences.getInt("wallPaperOppoBack", 0);
            if (oppoBack == 2 || oppoBack == 1) {
                preferences.putInt("wallPaperOppoBack", 0);
                // The put must be committed, or the reset of oppoBack would not be written back.
                preferences.commit();
                UsageStatistic.reportAccelFinish(CleanStateHolder.getInstance().getEntrance());

            } else {
                ThreadOption.mainThread.post(wallpaperRunnable, 2000);
            }
        }

        if (mIsFirstClean) {
            mIsFirstClean = false;
            mFirstStatisticAfterClean = true;
            LogUtils.i(TAG, "\u4e0a\u4f20\u9996\u6b21\u6e05\u7406\u8fd4\u56de\u7edf\u8ba1");
            // Exceptions from the upgrade check are swallowed, so a failure there never aborts the
            // rest of onResume.
            try {
                Beta.checkUpgrade();
            } catch (Exception e) {

            }
        } else {
            LogUtils.i(TAG, "isFirstClean : " + mIsFirstClean);
        }
        HomeResumeHelper.onResume();


        // The recommend layout stays visible for exactly one resume after its state is set to 1.
        // That resume resets the state to 0, so the next resume hides the layout; with any other
        // state it is hidden at once.
        if (recommendLayout != null) {
            int recommendState = CoinAdStatus.getRecommendState();
            if (recommendState == 1) {
                CoinAdStatus.setRecommendState(0);
            } else {
                recommendLayout.setVisibility(View.GONE);
            }
        }

        // When the hongbao switch is closed the animation view is hidden; otherwise each resume
        // reports a frame of the floating hongbao.
        if (HongbaoSwitch.isClosed()) {
            hongbaoAnimView.setVisibility(View.GONE);
        } else {
            UsageStatistic.reportRedFloatFrame();
        }

    }



    public boolean isCoinDialogShowing() {
        return isCoinViewVisible();
    }

    /** Closes the red-packet overlay, as its close mark does; false when none is up. */
    public boolean closeCoinDialog() {
        boolean showing = isCoinDialogShowing();
        if (showing) {
            coinAdView.close();
        }
        return showing;
    }

    /**
     * The null check covers the time before the first hongbao event creates the overlay.
     */
    private boolean isCoinViewVisible() {
        return coinAdView != null && coinAdView.isShowing();
    }

    /**
     * Runs 200 ms after onResume unless onLeave removed it first. It tries the interstitial, then
     * reports the frame source: a stored charge marker of 2 is reported once and reset to 1, so
     * later resumes report 1.
     */
    private void onRealResume() {
        LogUtils.i(TAG, "MainPageVC onRealResume mIsFirstClean " + mIsFirstClean);
        showMainAd(this.hostActivity);

        if (AppComponents.getInstance().getPreferences().getInt("key_come_form_charge", 1)
                == 2) {
            UsageStatistic.reportMainFrame(2);
            AppComponents.getInstance().getPreferences().putInt("key_come_form_charge", 1);

        } else {
            UsageStatistic.reportMainFrame(1);
        }
        updateUsedTime();

        if (firstResumeAd) {
            if (CleanStateHolder.getInstance().isNewsFeedEnabled()) {
                CommerceAdHelper.loadNativeCpuAd(1);
            }
            firstResumeAd = false;
        }
    }

    /**
     * Counts calendar days from the SDK launch time to its current time, counting both end days.
     * Within one year, day 10 to day 15 gives 1 - 10 + 15 = 6. Across a year boundary the loop
     * adds the real length of each year passed: from the last day of a 365-day year to the first
     * day of the next, 1 - 365 + 1 = -363, plus 365 gives 2. The else branch handles launch time
     * at or after current time the same way with the two ends swapped.
     */
    private void updateUsedTime() {
        FreqBean freqBean = AdSdkApi.readFreqBean(getActivity());
        Calendar calendarLaunch = Calendar.getInstance();
        calendarLaunch.setTime(new Date(freqBean.getLaunchTime()));
        Calendar calendarCurrent = Calendar.getInstance();
        calendarCurrent.setTime(new Date(freqBean.getCurrentTime()));

        int startYear = calendarLaunch.get(Calendar.YEAR);
        int endYear = calendarCurrent.get(Calendar.YEAR);

        int days; // 总天数

        int offsetYear; // 多少年的偏移
        if (calendarLaunch.before(calendarCurrent)) {
            days = 1 - calendarLaunch.get(Calendar.DAY_OF_YEAR) + calendarCurrent.get(Calendar.DAY_OF_YEAR);
            offsetYear = Math.abs(endYear - startYear);
            for (int i = 0; i < offsetYear; i++) {
                // 闰年
                int maxDayInOneYear = calendarLaunch.getActualMaximum(Calendar.DAY_OF_YEAR);
                days += maxDayInOneYear;
                calendarLaunch.add(Calendar.YEAR, 1);
            }
        } else {
            days = 1 - calendarCurrent.get(Calendar.DAY_OF_YEAR) + calendarLaunch.get(Calendar.DAY_OF_YEAR);
            offsetYear = Math.abs(endYear - startYear);
            for (int i = 0; i < offsetYear; i++) {
                // 闰年
                int maxDayInOneYear = calendarCurrent.getActualMaximum(Calendar.DAY_OF_YEAR);
                days += maxDayInOneYear;
                calendarCurrent.add(Calendar.YEAR, 1);
            }
        }

        String st = getActivity().getString(R.string.main_used_time);
        // The format string takes the app name and then the day count, in that order.
        st = String.format(st, getActivity().getString(R.string.app_name), days);
        usedTimeText.setText(st);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onEnter and in the constructor; the receiver must be
        // unregistered here or the activity would still hold it.
        SecureApplication.getGlobalEventBus().unregister(this);
        getActivity().unregisterReceiver(cashReceiver);
    }

    /**
     * When the config flag is off, tuiaFloatView stays null and the view keeps its layout
     * visibility.
     */
    protected void initTuiaFloat(FragmentActivity activity) {
        if (AppConfig.TUIA_ENABLED) {
            // 推啊浮动小图标
            tuiaFloatView = findView(R.id.tuia_ad_float);
            tuiaFloatView.setVisibility(View.VISIBLE);
            tuiaFloatView.setOnClickListener(v -> openTuiaWeb(activity, v));
        }

    }

    /**
     * Both dismiss listeners are created here, so this must run before any hongbao event can reach
     * onEventMainThread.
     */
    protected void initCoinLayout(FragmentActivity activity) {
        myCoinLayout = findView(R.id.ll_my_coin);
        boolean isGuangDianTong = CoinAdHelper.isEnabled();
        if (isGuangDianTong) {
            myCoinLayout.setVisibility(View.VISIBLE);
            myCoinLayout.setOnClickListener(v -> openCoinPage(activity, v));
        } else {
            myCoinLayout.setVisibility(View.GONE);
        }
        myCoinLayout.setVisibility(View.GONE);
        coinFinishListener = this::onCoinDismissed;
        coinFinishRefreshListener = this::onCoinDismissedRefresh;
    }

    private void onCoinDismissed() {
        CoinAdStatus.updateShowCount();
        CoinAdStatus.updateShowTime();
        refreshHongbaoLimit();
        refreshStatus();
    }

    private void onCoinDismissedRefresh() {
        refreshStatus();
    }

    protected void initRecommend() {
        // The layout may lack this view; then recommendLayout stays null, which the null check in
        // onResume depends on.
        if (findView(R.id.ll_recommend) != null) {
            recommendLayout = findView(R.id.ll_recommend);
            recommendCloseImage = findView(R.id.img_close);
            recommendCloseImage.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Closing hides the layout and resets the state to 0, so later resumes
                            // keep it hidden.
                            recommendLayout.setVisibility(View.GONE);
                            CoinAdStatus.setRecommendState(0);
                            UsageStatistic.reportMainAdFrame();
                        }
                    });
        }
    }

    protected void initHongbao() {
        if (hongbaoPanel.shouldShow()) {
            hongbaoPanel.show();
        }
    }

    /**
     * Reports the remaining count first, then posts HomeCoinRefreshEvent for other subscribers.
     */
    private void refreshStatus() {
        reportCoinCount();
        postRefreshEvent();
    }

    private void postRefreshEvent() {
        SecureApplication.getGlobalEventBus().post(new HomeCoinRefreshEvent());
    }

    private void reportCoinCount() {
        int currentRemaining = CoinAdStatus.getRemainingCount();
        // -1 is treated as "no count available" and is not reported.
        if (currentRemaining != -1) {
            UsageStatistic.reportLimitHbFrame(currentRemaining);
        }
    }

    /**
     * The order matters. A visible cached ad is moved to backup before the decision. If no ad is
     * shown, the backup is restored; if one is shown, the backup is dropped. An ad is shown when
     * at least 30 s have passed since the stored time (a missing time of 0 always passes) or on
     * this controller's first attempt: with the last show 20 s ago and firstShowAd false, the
     * method restores the backup and returns.
     */
    private void showMainAd(FragmentActivity activity) {
        boolean switchOn = ConfigAdModule.getInstance().isAdSwitchOn();
        if (!switchOn) {
            LogUtils.i("dbg", "\u7531\u7edf\u4e00AB\u63a7\u5236\uff0c\u4e0d\u5c55\u793a\u5e7f\u544a");
            return;
        }

        if (AdViewHolder.isShowing()) {
            LogUtils.i("dbg", "cache");
            AdViewHolder.moveToBackup();
        }
        AdViewHolder.setContainer(activity.findViewById(android.R.id.content));

        long lastShow = AppComponents.getInstance().getPreferences().getLong("key_last_show_main_page_ad_time", 0L);
        int secondsDeltaBetweenCurrentAndLastShow = (int) ((System.currentTimeMillis() - lastShow) / 1000);
        boolean show = secondsDeltaBetweenCurrentAndLastShow >= 30;

        if (show || firstShowAd) {
            if (show) {
                LogUtils.i("dbg", "\u8ddd\u4e0a\u6b21\u5c55\u793a\u4e3b\u9875\u63d2\u5c4f\u5e7f\u544a\u5927\u4e8e30\u79d2\uff0c\u5f00\u59cb\u5c55\u793a\u5e7f\u544a ");
            } else {
                if (firstShowAd) {
                    LogUtils.i("dbg", "\u542f\u52a8App\u540e\uff0c\u9996\u6b21\u8fdb\u5165\u5e94\u7528\uff0c\u5f00\u59cb\u5c55\u793a\u5e7f\u544a ");
                }
            }
        } else {
            LogUtils.i("dbg", "\u8ddd\u4e0a\u6b21\u5c55\u793a\u4e3b\u9875\u63d2\u5c4f\u5e7f\u544a\u5c0f\u4e8e30\u79d2\uff0c\u4e0d\u5c55\u793a\u5e7f\u544a, \u5f53\u524d\u65f6\u95f4\u5dee\u4e3a \uff1a " + secondsDeltaBetweenCurrentAndLastShow + " \u79d2");
            LogUtils.i("dbg", "restore");
            AdViewHolder.restoreFromBackup();
            return;
        }

        // 清理插屏广告缓存
        ViewGroup parent = activity.findViewById(android.R.id.content);
        // A third-party interstitial may be stored as the content view's tag. It is closed and
        // destroyed only after a new ad shows, so it stays up when the new ad fails.
        Object tag = parent.getTag();
        UnifiedInterstitialAD thirdAd = null;
        if (tag instanceof UnifiedInterstitialAD) {
            thirdAd = (UnifiedInterstitialAD) tag;
        }

        boolean adShowed;

        //判断是否是首次显示主页插屏广告
        if (AppComponents.getInstance().getPreferences().getBoolean("key_first_show_main_Interstitial_ad", true)) {
            LogUtils.i(TAG, "\u5c55\u793a\u9996\u6b21Home\u63d2\u5c4f\u5e7f\u544a");
            adShowed = CommerceAdHelper.tryShowFirstMainPageInterstitial(activity, null);
            AppComponents.getInstance().getPreferences().putBoolean("key_first_show_main_Interstitial_ad", false);
        } else {
            LogUtils.i(TAG, "\u5c55\u793a \u975e \u9996\u6b21Home\u63d2\u5c4f\u5e7f\u544a");
            adShowed = CommerceAdHelper.tryShowMainPageInterstitialDefault(activity);
        }

        if (adShowed) {
            LogUtils.i("dbg", "cleanCache");
            AdViewHolder.dismissBackup();
            // The time is stored only on success, so a failed attempt does not start the 30-second
            // gap.
            AppComponents.getInstance().getPreferences().putLong("key_last_show_main_page_ad_time", System.currentTimeMillis());
            firstShowAd = false;
            if (thirdAd != null) {
                try {
                    thirdAd.close();
                    thirdAd.destroy();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        } else {
            LogUtils.i("dbg", "restore");
            AdViewHolder.restoreFromBackup();
        }
        LogUtils.i("dbg", "\u5e7f\u544a\u662f\u5426\u6210\u529f\u5c55\u793a  : " + adShowed);
    }


    /**
     * Invoked through the global event bus. The overlay is created once and later reset and
     * reused. It is attached to the activity content view, or to the page root when no activity is
     * attached. from == 0 picks the listener that also updates the show counters.
     */
    public void onEventMainThread(OnHomeHongBaoClickEvent event) {
        if (coinAdView == null) {
            ViewGroup parent = getActivity() != null ? getActivity().findViewById(android.R.id.content) : rootGroup;
            coinAdView = new CoinFullView(parent, R.layout.layout_coin_ad_full_view, event.getFrom());
        } else {
            coinAdView.reset();
            coinAdView.setFrom(event.getFrom());
        }
        if (event.getFrom() == 0) {
            coinAdView.setOnDismissListener(coinFinishListener);
        } else {
            coinAdView.setOnDismissListener(coinFinishRefreshListener);
        }
        // A null result means the overlay could not be attached, and then nothing is launched.
        Object addSuccess = coinAdView.addToParent(hostActivity, event.getFrom());
        if (addSuccess != null) {
            // Checked before launch; the show statistic is logged only when an ad was available,
            // but launch runs either way.
            boolean launchSuccess = coinAdView.hasAd(hostActivity, event.getFrom());
            LogUtils.i("HomeCoin", "launchCusEvent : from " + event.getFrom());
            coinAdView.launch(hostActivity, event.getData(), event.getFrom());
            if (launchSuccess) {
                UsageStatistic.logLucyDogAdShow();
            }
        } else {
            LogUtils.i("HomeCoin", "addToParent failed ");
        }

    }

    /**
     * Once the coin overlay exists, only its state counts and hongbaoPanel is not consulted;
     * before that, the panel's hongbao is asked only while the panel itself is showing.
     */
    public boolean isHongbaoShowing() {
        boolean hongbao = false;
        if (coinAdView != null) {
            hongbao = coinAdView.isShowing();
        } else if (hongbaoPanel != null) {
            if (hongbaoPanel.isShowing()) {
                hongbao = hongbaoPanel.isHongbaoShowing();
            }
        }
        return hongbao;
    }

    private boolean hasHongbao;
    private BroadcastReceiver cashReceiver;
    /**
     * When hongbao may still be shown, the bottom panel shows the remaining count and the count is
     * reported; otherwise -1 is passed to the bottom panel and nothing is reported.
     */
    private void refreshHongbaoLimit() {
        boolean needShowHongbao = CoinAdStatus.canShowHongbao();
        if (needShowHongbao) {
            int currentRemaining = CoinAdStatus.getRemainingCount();
            setHongbaoCount(currentRemaining);
            UsageStatistic.reportLimitHbFrame(currentRemaining);
        } else {
            setHongbaoCount(-1);
            LogUtils.i("HomeCoin", "\u6e05\u7406\u7ea2\u5305\u663e\u793a\u6b21\u6570\u4e0a\u9650\uff0c\u4e0d\u518d\u663e\u793a");
        }
    }

    private void setHongbaoCount(int count) {
        bottomPanel.setHongbaoCount(count);
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        Log.i("onScrollChange: ", scrollX + "," + scrollY + "," + oldScrollX + "," + oldScrollY);
        // Bottom is detected by exact equality: with scrollY 600, height 1000, padding 0 and child
        // height 1600, 600 + 1000 = 1600 matches, so any padding or rounding that shifts this sum
        // by a pixel skips the load.
        if (v.getScrollY() + v.getHeight() - v.getPaddingTop() - v.getPaddingBottom() == v.getChildAt(0).getHeight()) {
            //滑到底部
            Log.i("onScrollChange: ", "true");
            if (CleanStateHolder.getInstance().isNewsFeedEnabled()) {
                CommerceAdHelper.loadNativeCpuAd(1);
            }
        }

        // The scroll-to-top button is shown only while scrolled away from the top, and only when
        // the news feed is enabled; otherwise its visibility is left as it is.
        if (CleanStateHolder.getInstance().isNewsFeedEnabled()) {
            if (scrollY == 0) {
                fabImage.setVisibility(View.GONE);
            } else {
                fabImage.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Posted 2 s after a resume that still needs the wallpaper check and cancelled by onLeave.
     * When it runs, it reports the clean finish and clears both the field and the stored check, so
     * later resumes skip that block.
     */
    private final Runnable wallpaperRunnable = new Runnable() {
        @Override
        public void run() {
            UsageStatistic.reportCleanFinish(CleanStateHolder.getInstance().getEntrance());
            needWallpaperCheck = false;
            CleanConfig.clearWallpaperCheck();
        }
    };

}
