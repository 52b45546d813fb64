package com.ralrobex.function.boost.fragment;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.ralrobex.activity.base.BaseFragment;
import com.ralrobex.activity.base.BaseFragmentHost;
import com.ralrobex.ad.commerce.AdViewHolder;
import com.ralrobex.ad.commerce.BannerAdManager;
import com.ralrobex.ad.commerce.CommerceAdHelper;
import com.ralrobex.ad.commerce.view.AdInteractionCallback;
import com.ralrobex.anim.BoostAnimCallback;
import com.ralrobex.anim.BoostAnimView;
import com.ralrobex.common.ui.CommonTitle;
import com.ralrobex.core.AppComponents;
import com.ralrobex.core.CacheStore;
import com.ralrobex.eventbus.EventBus;
import com.ralrobex.eventbus.IOnEventMainThreadSubscriber;
import com.ralrobex.eventbus.event.AdClickEvent;
import com.ralrobex.eventbus.event.BoostEvent;
import com.ralrobex.eventbus.event.CoinStateEvent;
import com.ralrobex.eventbus.event.DetachEvent;
import com.ralrobex.eventbus.event.FreedSizeEvent;
import com.ralrobex.function.boost.AccessibilityHelper;
import com.ralrobex.function.boost.BoostManager;
import com.ralrobex.function.boost.BoostTaskRunner;
import com.ralrobex.function.boost.accessibility.AccessibilityConfig;
import com.ralrobex.function.boost.accessibility.AccessibilityUtil;
import com.ralrobex.function.boost.accessibility.BoostAccessibilityService;
import com.ralrobex.function.boost.activity.AccessibilityBoostAidActivity;
import com.ralrobex.function.boost.done.BoostDoneView;
import com.ralrobex.function.boost.done.memory.FreedSizeCalculator;
import com.ralrobex.function.boost.done.anim.AnimScene;
import com.ralrobex.function.boost.event.BoostFinishEvent;
import com.ralrobex.function.boost.event.RunningAppsEvent;
import com.ralrobex.function.clean.activity.CleanDoneListActivity;
import com.ralrobex.function.clean.activity.CleanStateHolder;
import com.ralrobex.function.clean.config.CleanConfig;
import com.ralrobex.function.coin.CoinAdHelper;
import com.ralrobex.function.coin.CoinAdStatus;
import com.ralrobex.function.coin.views.CoinAdContainerView;
import com.ralrobex.function.functionad.FunctionAdController;
import com.ralrobex.function.functionad.event.AdRequestFinishEvent;
import com.ralrobex.function.functionad.event.AdShownEvent;
import com.ralrobex.function.functionad.event.TitleColorEvent;
import com.ralrobex.function.functionad.request.FunctionAdRequest;
import com.ralrobex.function.common.ClickThrottle;
import com.ralrobex.manager.AppPreferences;
import com.ralrobex.manager.BoostSettings;
import com.ralrobex.manager.LeadManager;
import com.ralrobex.model.app.RunningApp;
import com.ralrobex.statistics.LeadStatistic;
import com.ralrobex.statistics.StatTracker;
import com.ralrobex.statistics.ViewTracker;
import com.ralrobex.util.ActivityStack;
import com.ralrobex.util.HighlightUtil;
import com.ralrobex.util.file.FileSizeFormatter;
import com.cs.bd.commerce.util.LogUtils;
import com.cs.bd.commerce.util.NetUtil;
import com.garvira.R;
import com.garvira.application.SecureApplication;
import com.garvira.data.status.MemoryInfo;
import com.garvira.data.status.SystemStatusRepository;
import com.garvira.statistic.UsageStatistic;
import com.garvira.ui.activity.main.SecureMainActivity;
import com.garvira.util.RxUtil;

import flow.frame.ad.loader.AdLoader;
import flow.frame.ad.loader.AdResult;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Done page shown after a memory boost. It plays the boost animation, then shows the freed size,
 * banners, interstitials or a coin reward overlay. Back click, system back and the title extra
 * button share one throttled exit path.
 */
public class BoostDoneFragment extends BaseFragment implements BoostAnimCallback,
        CommonTitle.BackClickListener, CommonTitle.OnExtraListener,
        BoostDoneView.BoostDoneViewListener, AccessibilityHelper.AccessibilityHelperListener {

    private final boolean useSceneAnim = false;
    private final AppPreferences settings = AppComponents.getInstance().getPreferences();

    /**
     * One throttle is shared by back click, system back and the title extra button, so taps on any
     * of them within 3000 ms count once. It is reset on every resume.
     */
    private final ClickThrottle backClickGuard = new ClickThrottle(3000L);
    private BoostAnimView animView;
    private LottieAnimationView animLottieView;
    private LottieAnimationView doneLottieView;
    private AnimScene animScene;
    private FreedSizeCalculator memoryPresenter;
    private BoostDoneView doneView;
    private CommonTitle titleBar;
    private ViewGroup rootLayout;
    private CoinAdContainerView coinAdView;
    private final Runnable doneAdsTask = this::showDoneAds;
    private AdLoader.AdLoadListener homeEntranceListener;
    private FunctionAdController adLoader;
    private final ViewTracker viewTracker = new ViewTracker(1);
    private final StatTracker statsRecorder = new StatTracker();

    /**
     * running apps to boost, read from the cache
     */
    private List<RunningApp> runningApps;
    /**
     * running apps delivered by RunningAppsEvent
     */
    private List<RunningApp> boostedApps;
    /**
     * Only ever grows, so the app count shown does not drop as apps get cleared.
     */
    private int maxAppCount;
    private boolean pendingAccessibilityReturn = false;
    private boolean hasStartedBoost = false;
    /**
     * Guards doneView.showDone() so it runs once, whichever comes first: an empty running-app
     * list, onRequestEnd, or the 2000 ms fallback after FreedSizeEvent.
     */
    private boolean doneRequested = false;
    private boolean leadProShown = false;
    private boolean backToHomeOnExit = false;
    private boolean showDoneAnim = false;
    private boolean isFirstClean;
    private boolean fromNotiToolBar = false;
    /**
     * Empty until memory info arrives. A banner filled before then gets an empty text.
     */
    private String freedText = "";
    private String freedSizeText;

    private AccessibilityHelper boostHelper;
    private final EventBus eventBus = EventBus.getInstance();

    /**
     * Opens AccessibilityGuideFragment marked as opened from this page. It also records whether onResume
     * should restart boosting when the user comes back.
     */
    private final IOnEventMainThreadSubscriber<BoostFinishEvent> onBoostDoneEvent = new IOnEventMainThreadSubscriber<BoostFinishEvent>() {
        @Override
        public void onEventMainThread(BoostFinishEvent event) {
            if (!isAdded()) {
                return;
            }
            // The shared config is set before startFragment so the new page can read it.
            AccessibilityConfig.boostFrom = 1;
            AccessibilityConfig.boostType = 2;
            AccessibilityConfig.getInstance().setPending(true);
            Bundle args = new Bundle();
            args.putBoolean("extra_key_is_open_by_boost_done_page", true);
            startFragment(AccessibilityGuideFragment.class, args);
            pendingAccessibilityReturn = event.shouldReturn();
        }
    };

    private final IOnEventMainThreadSubscriber<RunningAppsEvent> onAppsFetchedEvent = new IOnEventMainThreadSubscriber<RunningAppsEvent>() {
        @Override
        public void onEventMainThread(RunningAppsEvent event) {
            boostedApps = event.getApps();
        }
    };

    private final IOnEventMainThreadSubscriber<FreedSizeEvent> onFreedSizeEvent = new IOnEventMainThreadSubscriber<FreedSizeEvent>() {
        @Override
        public void onEventMainThread(FreedSizeEvent event) {
            // Sums memorySize over the apps in the event; apps of 30 MB and 20 MB give 50 MB. An
            // empty list gives 0.
            long calculatedSize = 0L;
            for (RunningApp runningApp : event.getApps()) {
                calculatedSize += runningApp.memorySize;
            }

            memoryPresenter.setFreedSize(calculatedSize);
            String sizeStr = CleanConfig.getFreedSizeText();
            // A non-empty configured text takes precedence over the computed sum. freedSizeText
            // later becomes the size extra for CleanDoneListActivity.
            sizeStr = sizeStr.length() > 0 ? sizeStr : formatSize(calculatedSize);
            doneView.setTitle(sizeStr);
            freedSizeText = sizeStr;

            if (getActivity() != null) {
                doneView.setDescText(getActivity().getString(R.string.app_manager_freed));
            }
            // The scene always shows the computed size, even when a configured text overrides the
            // done view.
            animScene.setSizeText(formatSize(calculatedSize));
            if (getActivity() != null) {
                animScene.setDescText(getActivity().getString(R.string.app_manager_freed));
            }
            BoostManager.getInstance().getBoostMode();
            // A fallback so the done state appears 2000 ms later even if no running-app update or
            // request end reports it.
            SecureApplication.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!doneRequested) {
                        doneRequested = true;
                        doneView.showDone();
                    }
                }
            }, 2000);
            BoostTaskRunner.getInstance().onBoostDone();
        }
    };

    /**
     * An ad click closes the page; events after detach are ignored.
     */
    private final IOnEventMainThreadSubscriber<AdClickEvent> onAdClickEvent = new IOnEventMainThreadSubscriber<AdClickEvent>() {
        @Override
        public void onEventMainThread(AdClickEvent event) {
            if (!isAdded()) {
                return;
            }
            LogUtils.i("kvd", "mAdClickEvent back");
            finishDone();
        }
    };
    private final IOnEventMainThreadSubscriber<BoostEvent> onBoostEvent = new IOnEventMainThreadSubscriber<BoostEvent>() {
        @Override
        public void onEventMainThread(BoostEvent event) {
            statsRecorder.record(1);
        }
    };
    /**
     * A finished function-ad request also closes the page; events after detach are ignored.
     */
    private final IOnEventMainThreadSubscriber<AdRequestFinishEvent> onAdRequestFinishedEvent = new IOnEventMainThreadSubscriber<AdRequestFinishEvent>() {
        @Override
        public void onEventMainThread(AdRequestFinishEvent event) {
            if (!isAdded()) {
                return;
            }
            LogUtils.i("kvd", "mOnRequestFinishDonePageEvent back");
            finishDone();
        }
    };

    private final IOnEventMainThreadSubscriber<TitleColorEvent> onTitleBgEvent = new IOnEventMainThreadSubscriber<TitleColorEvent>() {
        @Override
        public void onEventMainThread(TitleColorEvent event) {
            if (titleBar != null) {
                // A fixed opaque color is used, whatever the event carries.
                titleBar.setBackgroundColor(0xFF76B54B);
            }
        }
    };

    private final IOnEventMainThreadSubscriber<AdShownEvent> onAdLoadedEvent = new IOnEventMainThreadSubscriber<AdShownEvent>() {
        @Override
        public void onEventMainThread(AdShownEvent event) {
            statsRecorder.record(2);
        }
    };

    private final IOnEventMainThreadSubscriber<CoinStateEvent> onBoostSwitchEvent = new IOnEventMainThreadSubscriber<CoinStateEvent>() {
        @Override
        public void onEventMainThread(CoinStateEvent event) {
            // Checked against null because boostHelper exists only between onActivityCreated and
            // onDestroyView.
            if (!event.isActive() && boostHelper != null) {
                boostHelper.release();
            }
        }
    };

    public BoostDoneFragment(BaseFragmentHost baseFragmentHost) {
        super(baseFragmentHost);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isFirstClean stays false when the launch intent or its extras are missing.
        // fromNotiToolBar is set only on an exact "from_noti_tool_bar" match.
        if (getActivity().getIntent() != null) {
            Bundle bundle = getActivity().getIntent().getExtras();
            if (bundle != null) {
                String from = bundle.getString("EXTRA_FROM");
                if (from != null && from.equals("from_noti_tool_bar")) {
                    LogUtils.i("kvd", "from noti tool bar");
                    fromNotiToolBar = true;
                }
                isFirstClean = bundle.getBoolean("extra_key_is_first_clean", false);
            } else {
                isFirstClean = false;
            }
        } else {
            isFirstClean = false;
        }
        CoinAdStatus.setComeFrom(1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AdViewHolder.setContainer(container);
        return inflater.inflate(R.layout.fragment_normal_boost_done, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CoinAdStatus.recordEnter(1);

        memoryPresenter = new FreedSizeCalculator(getActivity());
        animScene = new AnimScene(getActivity());
        rootLayout = (ViewGroup) view.findViewById(R.id.root);
        doneView = new BoostDoneView(findView(R.id.memory_boosting_done_layout), 2, 11);
        titleBar = (CommonTitle) findView(R.id.memory_boosting_title_layout);
        titleBar.setBackGroundTransparent();
        animView = (BoostAnimView) findView(R.id.memory_boosting_anim_view);
        animLottieView = (LottieAnimationView) findView(R.id.memory_boosting_lottie_anim_view);
        doneLottieView = (LottieAnimationView) findView(R.id.memory_boosting_done_lottie_anim_view);

        if (useSceneAnim) {
            animView.setAnimScene(animScene);
            animLottieView.setVisibility(View.GONE);
        } else {
            // A one-element array so the anonymous update listener can flip it. The update
            // listener runs every frame, and this keeps the highlight and showDoneAds to a single
            // call.
            final boolean[] showMsgFinished = {false};
            animLottieView.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Boosting and the memory query both begin when the animation starts.
                    // onBoostStart ignores repeat calls.
                    onBoostStart();
                    requestCoinReward();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animLottieView.setVisibility(View.GONE);
                    if (showDoneAnim) {
                        doneLottieView.setVisibility(View.VISIBLE);
                        doneLottieView.setRepeatCount(0);
                        doneLottieView.playAnimation();
                    }
                    // Set on animation end whatever the argument said, so any exit after the
                    // animation goes back to the main page unless a coin ad is pending.
                    backToHomeOnExit = true;
                    // The view is null if it was destroyed before the animation ended. Returning
                    // here skips both the banner and the result list.
                    if (getView() == null) {
                        return;
                    }
                    FrameLayout bannerLayoutContainer = (FrameLayout) getView().findViewById(R.id.boost_done_ad_container);
                    BannerAdManager bannerAdManager = CommerceAdHelper.getViewAdPool();
                    FragmentActivity activity = getActivity();
                    int showResult = 0;
                    // Banners are filled only while the activity is alive and not finishing.
                    if (activity != null && !activity.isFinishing()) {
                        if (isFirstClean) {
                            LogUtils.i("kvd_", "展示首次清理Banner广告");
                            showResult = CommerceAdHelper.fillFirstCleanDoneBanner(getActivity(), bannerLayoutContainer, "1", freedText);
                            if (CleanConfig.isFirstCleanPending()) {
                                UsageStatistic.reportFirstCleanFinish();
                            }
                            showHomeEntrance();
                        } else if (!CleanStateHolder.getInstance().isDoneListEnabled()) {
                            if (bannerAdManager.isCached()) {
                                LogUtils.i("kvd_", "展示 非 首次清理Banner广告");
                                showResult = bannerAdManager.showAd(getActivity(), bannerLayoutContainer, "3", freedText);
                            } else {
                                showResult = showBannerAd(view);
                            }
                        }
                        if (showResult == 2) {
                            //隐藏背景
                            getView().findViewById(R.id.memory_boosting_done_layout).setVisibility(View.INVISIBLE);
                        }
                    }

                    // In boost mode without the home entrance, the result list opens after 1500 ms
                    // with freedSizeText. If the activity is gone by then, nothing opens.
                    if (CleanStateHolder.getInstance().isDoneListEnabled() && !CleanConfig.isHomeEntranceEnabled()) {
                        // open the clean result list after a short delay
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if (getActivity() != null) {
                                    CommerceAdHelper.loadNativeCpuAd(7);
                                    Intent intent = new Intent(getActivity(), CleanDoneListActivity.class);
                                    intent.putExtra("Size", "已释放" + freedSizeText);
                                    intent.putExtra("Banner", "3");
                                    intent.putExtra("Interstitial", "3");
                                    startActivity(intent);
                                    getActivity().overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_out_bottom);
                                }
                            }
                        }, 1500);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

            });

            animLottieView.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Fires once, on the first frame past 90% of the animation. The done ads
                    // follow 1000 ms after the highlight starts (dropped if the view goes first).
                    if (animation.getAnimatedFraction() > 0.9 && !showMsgFinished[0]) {
                        HighlightUtil.getInstance().highlight(findView(R.id.memory_boosting_lottie_anim_title), 1000);
                        showMsgFinished[0] = true;
                        animLottieView.postDelayed(doneAdsTask, 1000);
                    }
                }
            });
            // Started once the page is made: its start boosts the apps that onActivityCreated reads, and an
            // animation at hand (loaded before) starts at once.
            animLottieView.post(animLottieView::playAnimation);
        }

        doneView.setVisibility(View.VISIBLE);
        doneView.initViews();
        doneView.startAnim();

        adLoader = new FunctionAdController(getActivity(), view, new FunctionAdRequest(getActivity(),1));

        doneView.setOnBackListener(this);
        doneView.setListener(this);
        titleBar.setOnBackListener(this);

        if (useSceneAnim) {
            animScene.setCallback(this);
        } else {
            memoryPresenter.setCallback(this);
        }

        // Every subscriber is registered here and removed together by unregisterAll in
        // onDestroyView.
        eventBus.register(onBoostDoneEvent, onAppsFetchedEvent, onFreedSizeEvent,
                onAdClickEvent, onBoostEvent,
                onAdRequestFinishedEvent, onTitleBgEvent, onAdLoadedEvent, onBoostSwitchEvent);

        CoinAdStatus.recordPageShown();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        titleBar.setTitleName(R.string.boost_main_act_title);
        titleBar.showExtraBtn();
        titleBar.setmExtrabtnWidth(84);
        titleBar.setExtraBtnEnabled(true);
        titleBar.setOnExtraListener(this);

        boostHelper = new AccessibilityHelper(getActivity());
        boostHelper.setListener(this);

        // The cached list is required; a missing or empty list finishes the activity. This is the
        // only place runningApps is set, and onBoostStart hands it to the boost queue.
        List<RunningApp> runningApps = (List<RunningApp>) CacheStore.get("key_to_boost_running_apps");
        if (runningApps != null && runningApps.size() != 0) {
            this.runningApps = runningApps;
            Bundle bundle = getArguments();
            if (bundle != null) {
                // Defaults to false and is forced to true when the boost animation ends.
                backToHomeOnExit = bundle.getBoolean("arg_back_to_home_page", false);
            }

            statsRecorder.start(1);
            UsageStatistic.reportAccelFinish(AppComponents.getInstance().getPreferences().getInt("key_of_in_boost", 1));
        } else {
            getActivity().finish();
        }
    }

    private void showDoneAds() {
        // The reward overlay needs all three checks. Otherwise an interstitial is tried and, if
        // rewards are otherwise enabled, a failure is reported with code 1 when offline and 2 when
        // online.
        boolean coinEnabled = CoinAdHelper.isEnabled();
        boolean rewardEnabled = CoinAdStatus.isRewardEnabled();
        boolean hasRewardTimes = CoinAdHelper.hasRemainingTimes();

        FragmentActivity activity = getActivity();
        if (coinEnabled && rewardEnabled && hasRewardTimes) {
            // onCoinReward writes into coinAdView, which is assigned just below unless the activity
            // is finishing, and which back may remove before the reward comes.
            CoinAdHelper.requestReward(activity, 2).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(o -> onCoinReward(o));

            if (activity != null && !activity.isFinishing()) {
                // The overlay is added on top of the root layout. Back click, system back and the
                // extra button remove it first and consume that tap.
                coinAdView = (CoinAdContainerView) LayoutInflater.from(activity)
                        .inflate(R.layout.layout_coin_ad_full_view, rootLayout, false);
                coinAdView.setDoubleClickFrom(2);
                rootLayout.addView(coinAdView);
                boolean adLoaded = coinAdView.loadAd(activity, "9");
                UsageStatistic.reportRewardedFrame(2);
                if (adLoaded) {
                    UsageStatistic.logLucyDogAdShow();
                }
            } else {
                // Code 3 is reported when the reward path applies but the activity is gone or
                // finishing.
                UsageStatistic.reportRewardedFail(2, 3);
            }
        } else {
            if (activity != null && !activity.isFinishing()) {
                if (isFirstClean) {
                    LogUtils.i("kvd_", "展示首次清理插屏广告");
                    CommerceAdHelper.tryShowFirstCleanInterstitial(getActivity(), "1");
                } else if (!CleanStateHolder.getInstance().isDoneListEnabled()) {
                    LogUtils.i("kvd_", "展示 非 首次清理插屏广告");
                    CommerceAdHelper.tryShowInterstitial(getActivity(), "3");
                }
            }

            if (coinEnabled && rewardEnabled) {
                if (!NetUtil.isNetWorkAvailable(SecureApplication.getAppContext())) {
                    UsageStatistic.reportRewardedFail(2, 1);
                } else {
                    UsageStatistic.reportRewardedFail(2, 2);
                }
            }
        }
    }

    private void onCoinReward(Object o) throws Exception {
        int reward = CoinAdHelper.parseReward(o);
        if (reward > 0 && coinAdView != null) {
            coinAdView.showReward(reward);
        }
    }

    /**
     * Unless opened from the notification toolbar, every activity except the main one is finished.
     * CLEAR_TOP then brings the main activity forward.
     */
    private void backToMainPage() {
        // unless opened from the notification toolbar, close every page except the main one
        if (!fromNotiToolBar) {
            ActivityStack.getInstance().finishActivities((activity) -> isNotMainActivity(activity));
        }
        Intent i = new Intent(getActivity(), SecureMainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    private static Boolean isNotMainActivity(Activity activity) {
        return !(activity instanceof SecureMainActivity);
    }

    /**
     * Estimates a freed-memory text from the current used ratio when the boost animation starts.
     * Buckets by truncated percent: 80 or more gives 0..4, 60..79 gives 20..25, 20..59 gives
     * 5..10, below 20 gives 1..3. For example, a ratio of 0.65 makes memPercent 65 and randFree 20
     * to 25.
     */
    private void requestCoinReward() {
        SystemStatusRepository.getInstance()
                .getMemoryInfo()
                .compose(RxUtil.ioMainTransformer())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onMemoryInfo((MemoryInfo) o);
                    }
                    public void onMemoryInfo(MemoryInfo memoryInfo) throws Exception {
                        int randFree = 0;
                        float percent = memoryInfo.getPercent() * 100;
                        // The cast truncates, so 79.9 becomes 79 and falls into the 60..79 bucket,
                        // not the top one.
                        int memPercent = (int) (percent);
                        Random rand = new Random();

                        if (memPercent >= 80) {
                            randFree = rand.nextInt(5);
                        } else if (memPercent >= 60) {
                            randFree = rand.nextInt(6) + 20;
                        } else if (memPercent >= 20) {
                            randFree = rand.nextInt(6) + 5;
                        } else {
                            randFree = rand.nextInt(3) + 1;
                            randFree = Math.max(0, randFree);
                        }

                        MemoryInfo newMemoryInfo = new MemoryInfo();
                        newMemoryInfo.setTotal(memoryInfo.getTotal());
                        float percentUsed = randFree / 100.f;
                        newMemoryInfo.setPercent(Math.min(percentUsed, memoryInfo.getPercent()));
                        newMemoryInfo.setAvailable((long) (memoryInfo.getTotal() * (1 - newMemoryInfo.getPercent())));
                        newMemoryInfo.setBoosted(true);

                        freedText = getActivity().getString(R.string.boost_format, formatSize(memoryInfo.getTotal() / 100L * randFree));
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onError((Throwable) o);
                    }
                    public void onError(Throwable throwable) throws Exception {
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        CleanConfig.clearFirstCleanPending();
        adLoader.destroy();
        // After this no bus events reach the page, so the handlers below can release the view
        // helpers.
        eventBus.unregisterAll();
        boostHelper.setListener(null);
        boostHelper.release();
        // Nulled so CoinStateEvent handling skips release after destruction.
        boostHelper = null;

        if (doneView != null) {
            doneView.release();
        }
        animLottieView.removeCallbacks(doneAdsTask);
        if (animLottieView != null && animLottieView.isAnimating()) {
            animLottieView.cancelAnimation();
            animLottieView.removeAllAnimatorListeners();
            animLottieView.clearAnimation();
        }

        CommerceAdHelper.getViewAdPool().destroy();
        if (homeEntranceListener != null) {
            CommerceAdHelper.getFirstCleanInterstitial(getActivity()).removeListener(homeEntranceListener);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        statsRecorder.record(3);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Boosting flags are cleared whenever the page becomes visible again.
        BoostAccessibilityService.setBoosting(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        backClickGuard.reset();
        AccessibilityUtil.setEnabled(false);
        boolean pending = AccessibilityConfig.getInstance().isPending();
        // Runs only when BoostFinishEvent asked to return and the accessibility config is still
        // pending. The flag is cleared first, so a later resume does not repeat it.
        if (pendingAccessibilityReturn && pending) {
            pendingAccessibilityReturn = false;
            returnToBoost();
        }
    }

    @Override
    public void onBackClick() {
        // Each exit path reports its own source (1 back click, 2 system back, 3 extra button). It
        // runs before the throttle and clears the pending flag, so only the first exit reports.
        if (CleanConfig.isFirstCleanPending()) {
            UsageStatistic.reportFirstToMain(1);
            CleanConfig.clearFirstCleanPending();
        }
        //防止快速点击 和 两次点击距离太短
        if (!backClickGuard.isClickable()) {
            return;
        }

        if (coinAdView != null && coinAdView.getVisibility() == View.VISIBLE) {
            coinAdView.removeAllViews();
            rootLayout.removeView(coinAdView);
            coinAdView = null;
            return;
        }
        // The main page opens only after the animation ended or the argument asked for it, and no
        // coin ad is pending. finishDone runs in both cases.
        if (backToHomeOnExit && !CoinAdStatus.isPending()) {
            backToMainPage();
        }
        finishDone();
    }

    @Override
    public void finishDone() {
        // Any pending coin ad state is cleared on every exit.
        if(CoinAdStatus.isPending()){
            CoinAdStatus.setPending(false);
        }

        animView.stopAnim();
        // Opened from the notification toolbar, the page closes 2000 ms later. If posting throws,
        // it closes at once.
        if (fromNotiToolBar) {
            try {
                titleBar.postDelayed(() -> this.finishPage(), 2000);
            } catch (Exception e) {
                e.printStackTrace();
                finishPage();
            }
        } else {
            finishPage();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        viewTracker.start();
    }

    /**
     * DetachEvent is posted and the tracker finished with the done view before the fragment
     * detaches.
     */
    @Override
    public void onDetach() {
        SecureApplication.getGlobalEventBus().post(new DetachEvent());
        if (doneView != null) {
            viewTracker.setTarget(doneView.getContentView());
            viewTracker.finish();
        }
        super.onDetach();
    }

    @Override
    protected boolean onBackPressed() {
        if (CleanConfig.isFirstCleanPending()) {
            UsageStatistic.reportFirstToMain(2);
            CleanConfig.clearFirstCleanPending();
        }
        //防止快速点击 和 两次点击距离太短
        if (!backClickGuard.isClickable()) {
            return true;
        }

        // System back dismisses a showing AdViewHolder ad before anything else and consumes the
        // press.
        if (AdViewHolder.isShowing()) {
            AdViewHolder.dismiss();
            return true;
        }
        if (coinAdView != null && coinAdView.getVisibility() == View.VISIBLE) {
            coinAdView.removeAllViews();
            rootLayout.removeView(coinAdView);
            coinAdView = null;
            return true;
        }
        if (backToHomeOnExit && !CoinAdStatus.isPending()) {
            backToMainPage();
        }
        finishDone();
        return true;
    }

    @Override
    public void onBoostStart() {
        // Runs once per fragment, even if the animation restarts.
        if (hasStartedBoost) return;

        hasStartedBoost = true;
        BoostManager boostManager = BoostManager.getInstance();
        boostManager.setBoosting(true);
        boostManager.getBoostQueue().setApps(runningApps);

        statsRecorder.startBoost();
    }

    @Override
    public void onRunningAppsChanged(List<RunningApp> runningApps) {
        // A non-empty list updates the count and shows the lead once. An empty list means nothing
        // is left to boost, so the done state is shown.
        if (runningApps.size() > 0) {
            if (runningApps.size() > maxAppCount) {
                maxAppCount = runningApps.size();
                doneView.setAppCount(maxAppCount);
            }
            // The lead is shown and uploaded at most once per fragment instance.
            if (!leadProShown) {
                leadProShown = true;
                doneView.showBoosting();
                LeadManager.onLeadShown();
                LeadStatistic.upload("lead_pro_eme", 0);
            }
        } else if (!doneRequested) {
            doneRequested = true;
            doneView.showDone();
        }
    }

    @Override
    public void onRequestEnd() {
        if (!doneRequested) {
            doneRequested = true;
            doneView.showDone();
        }
    }

    @Override
    public void onStatusChanged() {

    }

    private void returnToBoost() {
        // Restarting needs apps delivered by RunningAppsEvent. With none, this is a no-op and the
        // pending state is left as is.
        if (boostedApps == null || boostedApps.size() == 0) {
            return;
        }

        BoostManager boostManager = BoostManager.getInstance();
        boostManager.setBoosting(true);

        // A copy is cached under the same key that onActivityCreated reads, so a new done page
        // sees this list.
        CacheStore.put("key_to_boost_running_apps", new ArrayList(boostedApps));
        // Only boost mode 2 opens the aid activity, starts the runner and closes this screen (its
        // lead page too). Other modes only set the boosting flag.
        if (boostManager.getBoostMode() == 2) {
            Intent intent = new Intent(getActivity(), AccessibilityBoostAidActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
            BoostTaskRunner.getInstance().setApps(BoostSettings.getInstance(SecureApplication.getAppContext()).getBoostableApps(false));
            getActivity().finish();
        }
    }

    /**
     * Value and unit are joined with no space between them.
     */
    private String formatSize(long sizeInBytes) {
        FileSizeFormatter.SizeInfo result = FileSizeFormatter.format(sizeInBytes);
        return result.value + result.unit.toString();
    }

    private int showBannerAd(View view) {
        LogUtils.i("广告监听","8495boost正在监听");
        FrameLayout boostDoneAdContainer = (FrameLayout) view.findViewById(R.id.boost_done_ad_container);
        int[] result = new int[1];

        AdInteractionCallback cachedAd = CommerceAdHelper.getViewAdPool().getCachedAd();
        if (cachedAd != null) {
            // The listener removes itself after the first load, so the banner is filled once per
            // call. The caller has had 0 by then, so the listener hides the background for 2.
            cachedAd.addLoadListener(new AdLoader.AdLoadListener() {
                @Override
                public void onAdLoaded(AdLoader adLoader, AdResult adResult) {
                    result[0] = CommerceAdHelper.getViewAdPool().showAd(getActivity(),boostDoneAdContainer, "3", "");
                    LogUtils.i("广告监听","8495boost广告成功返回");
                    if (result[0] == 2) {
                        view.findViewById(R.id.memory_boosting_done_layout).setVisibility(View.INVISIBLE);
                    }
                    CommerceAdHelper.getViewAdPool().getCachedAd().removeListener(this);
                }
            });
        }

        return result[0];
    }

    /**
     * Shows the home entrance button on the title once the ad loader reports back.
     */
    private void showHomeEntrance() {
        // The home entrance icon appears only after the ad loader reports done and the entrance is
        // enabled.
        homeEntranceListener = new AdLoader.AdLoadListener() {
            @Override
            public void onAdClosed(AdLoader adLoader) {
                super.onAdClosed(adLoader);
                if (CleanConfig.isHomeEntranceEnabled()) {
                    titleBar.setExtraBtn(R.drawable.done_home_entrance);
                }
            }
        };
        CommerceAdHelper.getFirstCleanInterstitial(getActivity()).addLoadListener(homeEntranceListener);
    }

    @Override
    public void onExtraClick() {
        if (CleanConfig.isFirstCleanPending()) {
            UsageStatistic.reportFirstToMain(3);
            CleanConfig.clearFirstCleanPending();
        }
        //防止快速点击 和 两次点击距离太短
        if (!backClickGuard.isClickable()) {
            return;
        }

        if (coinAdView != null && coinAdView.getVisibility() == View.VISIBLE) {
            coinAdView.removeAllViews();
            rootLayout.removeView(coinAdView);
            coinAdView = null;
            return;
        }
        if (backToHomeOnExit && !CoinAdStatus.isPending()) {
            backToMainPage();
        }
        finishDone();
    }
}
