/*
 * Runs the screen shown while and after background power-using apps are closed. onActivityCreated
 * reads the apps to close from CacheStore, and the start of a Lottie animation hands them to
 * BoostManager's queue. The end of that animation picks a banner, a fallback ad listener or a
 * delayed jump to CleanDoneListActivity. Meanwhile the icons of the checked apps slide past one by
 * one with an n/total counter. EventBus subscribers, registered in onViewCreated and all dropped
 * in onDestroyView, update the freed size, close the page on ad events and open the accessibility
 * guide. Back, the title back button and the extra button share one exit path.
 */
package com.ralrobex.function.powersaving.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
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
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.ralrobex.ad.commerce.AdViewHolder;
import com.ralrobex.ad.commerce.BannerAdManager;
import com.ralrobex.ad.commerce.CommerceAdHelper;
import com.ralrobex.activity.base.BaseFragment;
import com.ralrobex.activity.base.BaseFragmentHost;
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
import com.ralrobex.function.boost.accessibility.AccessibilityConfig;
import com.ralrobex.function.boost.accessibility.AccessibilityUtil;
import com.ralrobex.function.boost.accessibility.BoostAccessibilityService;
import com.ralrobex.function.boost.activity.AccessibilityBoostAidActivity;
import com.ralrobex.function.boost.done.BoostDoneView;
import com.ralrobex.function.boost.done.anim.AnimScene;
import com.ralrobex.function.boost.done.memory.FreedSizeCalculator;
import com.ralrobex.function.boost.BoostManager;
import com.ralrobex.function.boost.BoostTaskRunner;
import com.ralrobex.function.boost.AccessibilityHelper;
import com.ralrobex.function.boost.event.BoostFinishEvent;
import com.ralrobex.function.boost.event.RunningAppsEvent;
import com.ralrobex.function.boost.fragment.AccessibilityGuideFragment;
import com.ralrobex.function.clean.activity.CleanDoneListActivity;
import com.ralrobex.function.clean.activity.CleanStateHolder;
import com.ralrobex.function.clean.config.CleanConfig;
import com.ralrobex.function.coin.CoinAdHelper;
import com.ralrobex.function.coin.CoinAdStatus;
import com.ralrobex.function.coin.views.CoinAdContainerView;
import com.ralrobex.function.common.ClickThrottle;
import com.ralrobex.function.functionad.FunctionAdController;
import com.ralrobex.function.functionad.request.FunctionAdRequest;
import com.ralrobex.function.functionad.event.AdRequestFinishEvent;
import com.ralrobex.function.functionad.event.AdShownEvent;
import com.ralrobex.function.functionad.event.TitleColorEvent;
import com.ralrobex.model.app.RunningApp;
import com.ralrobex.manager.AppPreferences;
import com.ralrobex.manager.BoostSettings;
import com.ralrobex.manager.LeadManager;
import com.ralrobex.statistics.LeadStatistic;
import com.ralrobex.statistics.StatTracker;
import com.ralrobex.statistics.ViewTracker;
import com.ralrobex.util.ActivityStack;
import com.ralrobex.util.HighlightUtil;
import com.ralrobex.util.file.FileSizeFormatter;
import com.ralrobex.util.imageloader.ImageLoader;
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
 * Serves as the callback target for the boost animation, the title bar's back and extra buttons,
 * the done view and the accessibility helper, so all of their events meet in this one fragment.
 */
public class PowerSavingDoneFragment extends BaseFragment implements BoostAnimCallback, CommonTitle.BackClickListener, CommonTitle.OnExtraListener, BoostDoneView.BoostDoneViewListener,
        AccessibilityHelper.AccessibilityHelperListener {
    /**
     * Index into checkedApps of the icon now sliding out; nextIndex stays one ahead of it and also
     * serves as the 1-based number in the counter text.
     */
    int currentIndex = 0;
    int nextIndex = 1;

    /**
     * Parent to which the full-screen coin overlay is added in showDoneAd and from which the back
     * paths remove it.
     */
    private ViewGroup rootLayout;
    private BoostDoneView doneView;
    private CommonTitle titleBar;
    private BoostAnimView animView;
    private LottieAnimationView lottieAnimView;
    private LottieAnimationView doneLottieView;
    /**
     * Receives the freed size from freedSizeSubscriber; it is the boost callback only while
     * useAnimScene is false.
     */
    private FreedSizeCalculator freedSizeCalculator;
    private AccessibilityHelper boostHelper;
    private AnimScene animScene;

    /**
     * Apps read from CacheStore in onActivityCreated; onBoostStart hands this list to the boost
     * queue, so it must be set before the animation starts.
     */
    private List<RunningApp> runningApps;
    /**
     * Latest list delivered by RunningAppsEvent; launchAccessibilityAid copies it back into
     * CacheStore and returns early when it is null or empty.
     */
    private List<RunningApp> cachedRunningApps;
    private FunctionAdController adLoader;

    /**
     * False, so each check of it in this class takes the Lottie branch rather than the AnimScene
     * branch.
     */
    private boolean useAnimScene = false;
    private AppPreferences preferences = AppComponents.getInstance().getPreferences();
    /**
     * Set from BoostFinishEvent.shouldReturn and consumed at most once in onResume, where it is
     * cleared before the aid is launched.
     */
    private boolean openedByBoostDone = false;
    /**
     * Keeps onBoostStart to one run even if the animation start fires again.
     */
    private boolean hasStarted = false;
    /**
     * Shared by the 3-second fallback, onRunningAppsChanged and onRequestEnd so that showDone runs
     * only once, whichever of them comes first.
     */
    private boolean doneShown = false;
    /**
     * Keeps the boosting view and the lead statistic to the first non-empty app list.
     */
    private boolean leadShown = false;
    /**
     * Starts from the fragment argument and is set true when the main animation ends; while true
     * and no coin reward is pending, a back action first returns to the main activity.
     */
    private boolean backToHome = false;
    /**
     * Only when true does the second Lottie view play once after the first one ends.
     */
    private boolean showDoneLottie = false;
    /**
     * True when the intent extra marks a launch from the notification toolbar; finishDone then
     * waits 2000 ms, and returnToMain leaves the other activities open.
     */
    private boolean fromNotiToolbar = false;
    private String freedText;
    /**
     * Filled asynchronously by computeBoostText and passed to the banner calls; until the memory
     * query returns, it keeps its initial value.
     */
    private String boostText = "";

    /**
     * Highest app count seen so far, so the shown count only grows: counts of 5, 3 and 6 display 5
     * and then 6.
     */
    private int maxAppCount = 0;
    /**
     * Gates the back and extra actions; it is built with 3000L and reset on every onResume.
     */
    private final ClickThrottle clickThrottle = new ClickThrottle(3000L);
    /**
     * Started in onAttach and finished in onDetach against the done view's content.
     */
    private final ViewTracker viewTracker = new ViewTracker(1);
    /**
     * Records 1 on each boost event, 2 on each ad shown and 3 on each onStop, after being started
     * in onActivityCreated.
     */
    private final StatTracker statTracker = new StatTracker();
    private final EventBus eventBus = EventBus.getInstance();

    /**
     * Non-null only while the coin overlay is attached; each back path removes it and sets it to
     * null.
     */
    private CoinAdContainerView coinAdView;
    /**
     * One Runnable instance, so that onDestroyView can remove exactly the callback posted by the
     * Lottie update listener.
     */
    private final Runnable doneAdTask = this::showDoneAd;
    /**
     * Kept so that onDestroyView can detach the listener registered by showFallbackAd.
     */
    private AdLoader.AdLoadListener fallbackAdListener;
    /**
     * Kept so that onDestroyView can detach it from the first-clean interstitial; it stays null
     * unless showHomeEntrance ran.
     */
    private AdLoader.AdLoadListener interstitialCloseListener;
    //滑动动画
    private ImageView iconSlide;
    private ImageView iconBottom;
    private TextView appCountText;
    /**
     * Replaced in onCreate by the "checkApp" intent extra; onViewCreated and startIconAnimation
     * read its size and first entry, so it must hold at least one item.
     */
    private List<String> checkedApps = new ArrayList<>();
    /**
     * Read from the intent in onCreate, false when there are no extras; it picks the first-clean
     * banner and interstitial instead of the regular ones.
     */
    private boolean isFirstClean;

    /*发射加速流程结束，发起无障碍辅助*/
    private final IOnEventMainThreadSubscriber<BoostFinishEvent> boostFinishedSubscriber = new IOnEventMainThreadSubscriber<BoostFinishEvent>() {
        @Override
        public void onEventMainThread(BoostFinishEvent event) {
            // Ignores the event once the fragment is detached, since startFragment needs a live
            // host.
            if (!isAdded()) {
                return;
            }
            // These static fields are set before AccessibilityGuideFragment starts. openedByBoostDone lets
            // onResume launch the accessibility aid once the service is enabled.
            AccessibilityConfig.boostFrom = 1;
            AccessibilityConfig.boostType = 2;
            AccessibilityConfig.getInstance().setPending(true);
            Bundle bundle = new Bundle();
            bundle.putBoolean("extra_key_is_open_by_boost_done_page", true);
            startFragment(AccessibilityGuideFragment.class, bundle);
            openedByBoostDone = event.shouldReturn();
        }
    };

    /*获取正在运行的app*/
    private final IOnEventMainThreadSubscriber<RunningAppsEvent> runningAppsSubscriber = new IOnEventMainThreadSubscriber<RunningAppsEvent>() {
        @Override
        public void onEventMainThread(RunningAppsEvent event) {
            // Only stores the list; it is used later, when onResume calls launchAccessibilityAid.
            cachedRunningApps = event.getApps();
        }
    };

    /*清理完成，更新释放的大小*/
    private final IOnEventMainThreadSubscriber<FreedSizeEvent> freedSizeSubscriber = new IOnEventMainThreadSubscriber<FreedSizeEvent>() {
        @Override
        public void onEventMainThread(FreedSizeEvent event) {
            // Sums the memory size of every closed app; for two apps of 120 and 80 it gives 200,
            // which is passed to the calculator and formatted.
            long size = 0;
            for (RunningApp app : event.getApps()) {
                size += app.memorySize;
            }
            freedSizeCalculator.setFreedSize(size);
            String strFreedSize = CleanConfig.getFreedSizeText();
            doneView.setTitle("");
            // A non-empty text from CleanConfig wins; otherwise the summed size is formatted.
            freedText = strFreedSize.length() > 0 ? strFreedSize : formatSize(size);
            if (getActivity() != null) {
                doneView.setDescText("后台耗电应用已关闭");
            }
            animScene.setSizeText(formatSize(size));
            if(getActivity()!=null){
                animScene.setDescText(getActivity().getString(R.string.app_manager_freed));
            }

            BoostManager.getInstance().getBoostMode();

            // Shows the done state 3 seconds later if neither onRunningAppsChanged nor
            // onRequestEnd has done so already.
            SecureApplication.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!doneShown) {
                        doneShown = true;
                        doneView.showDone();
                    }
                }
            }, 3000L);

            // Reports completion to the task runner after the done view has been scheduled.
            BoostTaskRunner.getInstance().onBoostDone();
        }
    };

    private final IOnEventMainThreadSubscriber<AdClickEvent> adClickSubscriber = new IOnEventMainThreadSubscriber<AdClickEvent>() {
        @Override
        public void onEventMainThread(AdClickEvent event) {
            // After detach the event is ignored; otherwise an ad click closes the page through
            // finishDone.
            if (!isAdded()) {
                return;
            }
            LogUtils.i("dbg", "mAdClickEvent back");
            finishDone();
        }
    };


    private final IOnEventMainThreadSubscriber<BoostEvent> boostEventSubscriber = new IOnEventMainThreadSubscriber<BoostEvent>() {
        @Override
        public void onEventMainThread(BoostEvent event) {
            // Every boost event counts as 1 in the stat tracker.
            statTracker.record(1);
        }
    };

    /**
     * 广告数据拉取完成
     */
    private final IOnEventMainThreadSubscriber<AdRequestFinishEvent> adRequestFinishSubscriber = new IOnEventMainThreadSubscriber<AdRequestFinishEvent>() {
        @Override
        public void onEventMainThread(AdRequestFinishEvent event) {
            // Once the ad request for the done page ends, the page closes, unless the fragment is
            // no longer attached.
            if (!isAdded()) {
                return;
            }
            LogUtils.i("dbg", "mOnRequestFinishDonePageEvent back");
            finishDone();
        }
    };

    /**
     * 广告出现在前台，界面标题换色
     */
    private final IOnEventMainThreadSubscriber<TitleColorEvent> titleColorSubscriber = new IOnEventMainThreadSubscriber<TitleColorEvent>() {
        @Override
        public void onEventMainThread(TitleColorEvent event) {
            // The title bar may not exist yet; when it does, this opaque ARGB color replaces the
            // transparent background set in onViewCreated.
            if (null != titleBar) {
                titleBar.setBackgroundColor(0xFF76B54B);
            }
        }
    };

    /**
     * 广告展示，统计展示
     */
    private final IOnEventMainThreadSubscriber<AdShownEvent> adShownSubscriber = new IOnEventMainThreadSubscriber<AdShownEvent>() {
        @Override
        public void onEventMainThread(AdShownEvent event) {
            // Each ad shown counts as 2 in the stat tracker.
            statTracker.record(2);
        }
    };

    private final IOnEventMainThreadSubscriber<CoinStateEvent> coinStateSubscriber = new IOnEventMainThreadSubscriber<CoinStateEvent>() {
        @Override public void onEventMainThread(CoinStateEvent event) {
            // The helper is created in onActivityCreated and nulled in onDestroyView, so the null
            // check covers events outside that span.
            if(!event.isActive() && null != boostHelper) {
                boostHelper.release();
            }
        }
    };

    public PowerSavingDoneFragment(BaseFragmentHost host) {
        super(host);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent comes from the host activity, so this needs the fragment to be attached when
        // onCreate runs.
        Intent intent = getActivity().getIntent();
        checkedApps = (List<String>) intent.getSerializableExtra("checkApp");
        if (intent != null) {
            Bundle extra = getActivity().getIntent().getExtras();
            if (extra != null) {
                String from = extra.getString("EXTRA_FROM");
                // Only the exact value "from_noti_tool_bar" turns on the delayed finish and the
                // narrower return to main.
                if (from!=null&&from.equals("from_noti_tool_bar")){
                    LogUtils.i("dbg", "from noti tool bar");
                    fromNotiToolbar = true;
                }
                isFirstClean = extra.getBoolean("extra_key_is_first_clean", false);
            } else {
                isFirstClean = false;
            }
        } else {
            isFirstClean = false;
        }
        // Marks this page as the source for the coin ad status before any view exists.
        CoinAdStatus.setComeFrom(1);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Hands the container to AdViewHolder, whose shown state onBackPressed checks and
        // dismisses.
        AdViewHolder.setContainer(container);
        return inflater.inflate(R.layout.fragment_power_saving_done, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CoinAdStatus.recordEnter(1);
        freedSizeCalculator = new FreedSizeCalculator(getActivity());
        animScene = new AnimScene(getActivity());

        rootLayout = (ViewGroup) view.findViewById(R.id.root);
        // The done layout is wrapped in a BoostDoneView here, before titleBar and the Lottie views
        // are looked up.
        doneView = new BoostDoneView(findView(R.id.memory_boosting_done_layout), 2, 11);
        titleBar = (CommonTitle) findView(R.id.memory_boosting_title_layout);
        // Transparent until a TitleColorEvent paints it.
        titleBar.setBackGroundTransparent();
        animView = (BoostAnimView) findView(R.id.memory_boosting_anim_view);
        iconSlide = (ImageView) findView(R.id.iv_slide);
        iconBottom = (ImageView) findView(R.id.iv_bottom);
        appCountText = (TextView) findView(R.id.tv_appcount);
        // The counter starts at the first checked app, for example "1/3" for three entries.
        appCountText.setText("1/" + checkedApps.size());
        // The icon slides run independently of the Lottie boost animation.
        startIconAnimation();
        lottieAnimView = (LottieAnimationView) findView(R.id.memory_boosting_lottie_anim_view);
        doneLottieView = (LottieAnimationView) findView(R.id.memory_boosting_done_lottie_anim_view);
        if (useAnimScene) {
            animView.setAnimScene(animScene);
            lottieAnimView.setVisibility(View.GONE);
        } else {
            // A one-element array lets the anonymous update listener flip the flag once.
            final boolean[] animTitleShown = {false};
            lottieAnimView.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // The animation start triggers the boost and the asynchronous memory query
                    // that fills boostText.
                    onBoostStart();
                    computeBoostText();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    lottieAnimView.setVisibility(View.GONE);
                    // Reports the finish with the stored "key_come_form_charge" value, defaulting
                    // to 1.
                    UsageStatistic.reportPowerFinish(AppComponents.getInstance().getPreferences().getInt("key_come_form_charge", 1));
                    if (showDoneLottie) {
                        doneLottieView.setVisibility(View.VISIBLE);
                        doneLottieView.setRepeatCount(0);
                        doneLottieView.playAnimation();
                    }
                    // Set before the view check, so the back paths go to main even if the view is
                    // gone.
                    backToHome = true;
                    if(getView() == null) {
                        return;
                    }
                    FrameLayout adContainer = (FrameLayout) getView().findViewById(R.id.boost_done_ad_container);
                    BannerAdManager bannerManager = CommerceAdHelper.getViewAdPool();
                    FragmentActivity fActivity = getActivity();
                    // Stays 0 unless a banner call runs; only a result of 2 hides the done layout.
                    int retCode = 0;
                    if (fActivity != null && !fActivity.isFinishing()) {
                        // First-clean runs use their own banner and also watch the first-clean
                        // interstitial, to show the home entrance once it closes.
                        if (isFirstClean) {
                            LogUtils.i("dbg_", "展示首次清理Banner广告");
                            retCode = CommerceAdHelper.fillFirstCleanDoneBanner(getActivity(), adContainer, "1", boostText);
                            showHomeEntrance();
                        } else if (!CleanStateHolder.getInstance().isDoneListEnabled()) {
                            // A cached banner is shown at once; otherwise showFallbackAd waits for
                            // the pool to load one.
                            if (bannerManager.isCached()) {
                                LogUtils.i("dbg_", "展示 非 首次清理Banner广告");
                                retCode = bannerManager.showAd(getActivity(), adContainer, "3", boostText);
                            } else {
                                //广告监听
                                retCode = showFallbackAd();
                            }
                        }
                        if (retCode == 2) {
                            View adDoneView = getView().findViewById(R.id.memory_boosting_done_layout);
                            adDoneView.setVisibility(View.INVISIBLE);
                        }
                    }
                    // Opens the done list only when the home entrance is off, 1500 ms after the
                    // animation ends; the activity check covers a page that closed in the
                    // meantime.
                    if (CleanStateHolder.getInstance().isDoneListEnabled() && !CleanConfig.isHomeEntranceEnabled()) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() != null) {
                                    // Starts loading a native ad before the list activity opens,
                                    // and passes it the banner and interstitial ids as extras.
                                    CommerceAdHelper.loadNativeCpuAd(7);
                                    Intent intent = new Intent(getActivity(), CleanDoneListActivity.class);
                                    intent.putExtra("Size", "后台耗电应用已关闭");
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
            lottieAnimView.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The title fades in over 1000 ms, and showDoneAd is posted 1000 ms later so
                    // it follows the fade (dropped if the view goes first).
                    if (animation.getAnimatedFraction() > 0.9 && !animTitleShown[0]) {
                        HighlightUtil.getInstance().highlight(findView(R.id.memory_boosting_lottie_anim_title), 1000);
                        animTitleShown[0] = true;
                        lottieAnimView.postDelayed(doneAdTask, 1000);
                    }
                }
            });
            // Started once the page is made: its start boosts the apps that onActivityCreated reads, and an
            // animation at hand (loaded before) starts at once.
            lottieAnimView.post(lottieAnimView::playAnimation);
        }

        // The done view is set up the same way in either animation branch.
        doneView.setVisibility(View.VISIBLE);
        doneView.initViews();
        doneView.startAnim();

        // The ad controller is destroyed in onDestroyView.
        adLoader = new FunctionAdController(getActivity(), view, new FunctionAdRequest(getActivity(), 1));
        doneView.setOnBackListener(this);
        doneView.setListener(this);
        titleBar.setOnBackListener(this);

        // Exactly one of animScene and freedSizeCalculator gets this fragment as its callback,
        // matching the branch chosen above.
        if (useAnimScene) {
            animScene.setCallback(this);
        } else {
            freedSizeCalculator.setCallback(this);
        }

        // Registers all nine subscribers at once; onDestroyView removes them with unregisterAll.
        eventBus.register(boostFinishedSubscriber, runningAppsSubscriber, freedSizeSubscriber, adClickSubscriber, boostEventSubscriber,
                adRequestFinishSubscriber, titleColorSubscriber, adShownSubscriber,coinStateSubscriber);
        CoinAdStatus.recordPageShown();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The title bar is set up here, after onViewCreated has found it.
        titleBar.setTitleName(R.string.boost_main_act_title);
        titleBar.showExtraBtn();
        titleBar.setmExtrabtnWidth(84);
        titleBar.setExtraBtnEnabled(true);
        titleBar.setOnExtraListener(this);

        // Created here and released and nulled in onDestroyView; coinStateSubscriber may also
        // release it earlier.
        boostHelper = new AccessibilityHelper(getActivity());
        boostHelper.setListener(this);

        List<RunningApp> runningApps = (List<RunningApp>) CacheStore.get("key_to_boost_running_apps");
        // With nothing to close the activity finishes, and runningApps and the stat tracker stay
        // unset.
        if (null == runningApps || runningApps.size() == 0) {
            getActivity().finish();
            return;
        }
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The argument defaults to false; the animation end may still set it true.
            backToHome = arguments.getBoolean("arg_back_to_home_page", false);
        }

        this.runningApps = runningApps;
        // Stat tracking starts only once a non-empty app list exists.
        statTracker.start(1);

        //统计加速发起次数
        UsageStatistic.reportAccelFinish(AppComponents.getInstance().getPreferences().getInt("key_of_in_boost", 1));
    }

    /**
     * Picks one of two ad paths after the title fade. The reward path needs the coin ad, global
     * reward and remaining-times checks to all pass; it requests the reward on the io scheduler,
     * delivers it on the main thread and lays the coin overlay over the root. Otherwise an
     * interstitial is tried, and when only the remaining-times check failed, a reward failure is
     * reported with code 1 if there is no network and code 2 if there is.
     */
    private void showDoneAd() {
        boolean isCoinAdEnable = CoinAdHelper.isEnabled();
        boolean isGlobalEnable = CoinAdStatus.isRewardEnabled();
        boolean isConfigEnable = CoinAdHelper.hasRemainingTimes();
        FragmentActivity fActivity = getActivity();
        if (isCoinAdEnable && isGlobalEnable && isConfigEnable) {
            CoinAdHelper.requestReward(fActivity, 2).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(o -> applyCoinReward(o));
            // The reward request is already sent; without a live activity no overlay is added, and
            // failure code 3 is reported.
            if (fActivity != null && !fActivity.isFinishing()) {
                coinAdView = (CoinAdContainerView) LayoutInflater.from(fActivity).inflate(R.layout.layout_coin_ad_full_view, rootLayout, false);
                coinAdView.setDoubleClickFrom(2);
                rootLayout.addView(coinAdView);
                // The show statistic is logged only when loadAd reports the ad as showing.
                boolean isShowing = coinAdView.loadAd(fActivity, "9");
                UsageStatistic.reportRewardedFrame(2);
                if (isShowing) {
                    UsageStatistic.logLucyDogAdShow();
                }
            } else {
                UsageStatistic.reportRewardedFail(2, 3);
            }
        } else {
            if (fActivity != null && !fActivity.isFinishing()) {
                if (isFirstClean) {
                    LogUtils.i("dbg_", "展示首次清理插屏广告");
                    CommerceAdHelper.tryShowFirstCleanInterstitial(getActivity(), "1");
                } else  if (!CleanStateHolder.getInstance().isDoneListEnabled()) {
                    LogUtils.i("dbg_", "展示 非 首次清理插屏广告");
                    CommerceAdHelper.tryShowInterstitial(getActivity(), "3");
                }
            }
            if (isCoinAdEnable && isGlobalEnable) {
                if (!NetUtil.isNetWorkAvailable(SecureApplication.getAppContext())) {
                    UsageStatistic.reportRewardedFail(2, 1);
                } else {
                    UsageStatistic.reportRewardedFail(2, 2);
                }
            }
        }
    }

    private void applyCoinReward(Object o) throws Exception {
        // Converts the raw reward result into a coin count.
        int coin = CoinAdHelper.parseReward(o);
        // Only a positive amount updates the view; zero or less is ignored, and so is an amount
        // that comes with no overlay (activity finishing, or closed by back first).
        if (coin > 0 && coinAdView != null) {
            coinAdView.showReward(coin);
        }
    }

    /**
     * Unless the page came from the notification toolbar, every stacked activity except
     * SecureMainActivity is finished first; CLEAR_TOP then brings the main activity forward with
     * anything above it removed.
     */
    private void returnToMain() {
        if (!fromNotiToolbar) {
            ActivityStack.getInstance().finishActivities(activity -> isNotMainActivity(activity));
        }
        Intent intent = new Intent(getActivity(), SecureMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

    }

    /**
     * Boxed return so it can serve as the predicate handed to finishActivities.
     */
    private static Boolean isNotMainActivity(Activity activity) {
        return !(activity instanceof SecureMainActivity);
    }

    /**
     * Builds boostText from the current memory load. The used share is taken as a whole percent:
     * 80 or above picks 0 to 4, 60 to 79 picks 20 to 25, 20 to 59 picks 5 to 10, and below 20
     * picks 1 to 3. A failed query is ignored and leaves boostText as it was.
     */
    private void computeBoostText() {
        final SystemStatusRepository repository = SystemStatusRepository.getInstance();
        repository.getMemoryInfo()
                .compose(RxUtil.ioMainTransformer())
                .subscribe(new Consumer<MemoryInfo>() {
                    @Override
                    public void accept(MemoryInfo memoryInfo) throws Exception {
                        // Truncates, so a percent of 0.657 becomes 65 and falls in the 20 to 25
                        // band.
                        int memory = (int) (memoryInfo.getPercent() * 100);
                        //当内存大于80% 否则内存小于80%但是大于60  否则内存小于60%但是大于20     否则
                        int freePercent;
                        if (memory >= 80) {
                            freePercent = new Random().nextInt(5);
                        } else if (memory >= 60) {
                            freePercent = new Random().nextInt(6) + 20;
                        } else if (memory >= 20) {
                            freePercent = new Random().nextInt(6) + 5;
                        } else {
                            freePercent = Math.max(0, new Random().nextInt(3) + 1);
                        }
                        MemoryInfo info = new MemoryInfo();
                        info.setTotal(memoryInfo.getTotal());
                        // The copy's percent never exceeds the real one: at 0.65 with freePercent
                        // 22 it is 0.22, and available becomes total times 0.78.
                        info.setPercent(Math.min(freePercent / 100f, memoryInfo.getPercent()));
                        info.setAvailable((long) (memoryInfo.getTotal() * (1f - info.getPercent())));
                        info.setBoosted(true);
                        // The size is total / 100 * freePercent, using integer division before the
                        // multiply. For 4294967296 bytes and freePercent 22, that is 42949672 * 22 =
                        // 944892784 bytes passed to formatSize. A freePercent of 0 yields 0.
                        boostText = getActivity().getString(R.string.boost_format, formatSize(memoryInfo.getTotal() / 100 * freePercent));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Teardown order matters: subscribers go before boostHelper is nulled, and the pending
        // done-ad task is removed so that showDoneAd cannot run on a destroyed view.
        adLoader.destroy();
        eventBus.unregisterAll();

        boostHelper.release();
        boostHelper = null;

        if (doneView != null) {
            doneView.release();
        }

        CommerceAdHelper.removeViewAdListener(fallbackAdListener);
        // The interstitial listener exists only if showHomeEntrance ran, so it is removed only
        // then.
        if (interstitialCloseListener != null) {
            CommerceAdHelper.getFirstCleanInterstitial(getActivity()).removeListener(interstitialCloseListener);
        }

        if (lottieAnimView != null) {
            lottieAnimView.removeCallbacks(doneAdTask);
            // Only a running animation is cancelled and stripped of its listeners and view
            // animation.
            if (lottieAnimView.isAnimating()) {
                lottieAnimView.cancelAnimation();
                lottieAnimView.removeAllAnimatorListeners();
                lottieAnimView.clearAnimation();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Each stop counts as 3 in the stat tracker.
        statTracker.record(3);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clears the service's boosting flag each time the page becomes visible again.
        BoostAccessibilityService.setBoosting(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the throttle so the first back after returning always goes through.
        clickThrottle.reset();

        AccessibilityUtil.setEnabled(false);
        AccessibilityConfig accessibilityConfig = AccessibilityConfig.getInstance();
        boolean isEnabled = accessibilityConfig.isServiceEnabled();
        // Returning from the accessibility guide with the service now enabled launches the aid
        // once, because the flag is cleared first.
        if (openedByBoostDone && isEnabled) {
            openedByBoostDone = false;
            launchAccessibilityAid();
        }
    }

    @Override
    public void onBackClick() {
        CleanConfig.isHomeEntranceEnabled();
        // A throttled click does nothing.
        if (!clickThrottle.isClickable()) {
            return;
        }
        // A visible coin overlay takes the first back action and the page stays open.
        if (coinAdView != null && coinAdView.getVisibility() == View.VISIBLE) {
            coinAdView.removeAllViews();
            rootLayout.removeView(coinAdView);
            coinAdView = null;
            return;
        }
        // Returns to main only if the animation has ended or the argument asked for it, and no
        // coin reward is pending; the page closes either way.
        if (backToHome && !CoinAdStatus.isPending()) {
            returnToMain();
        }
        finishDone();
    }

    @Override
    public void finishDone() {
        // A pending coin reward is dropped whenever the page closes.
        if (CoinAdStatus.isPending()) {
            CoinAdStatus.setPending(false);
        }
        animView.stopAnim();
        // 从通知栏进来，有进程回到桌面，延时等待
        if (fromNotiToolbar) {
            try {
                // Posting on the title bar delays the finish by 2000 ms; if posting throws, the
                // page finishes at once.
                titleBar.postDelayed(this::finishPage, 2000L);
            } catch (Exception e) {
                e.printStackTrace();
                finishPage();
            }

        } else {
            finishPage();
        }
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Starts timing the view as soon as the fragment attaches.
        viewTracker.start();
    }

    @Override
    public void onDetach() {
        // The detach event goes out on the global bus before the view tracker finishes and before
        // super.onDetach.
        SecureApplication.getGlobalEventBus().post(new DetachEvent());

        if (doneView != null) {
            viewTracker.setTarget(doneView.getContentView());
            viewTracker.finish();
        }

        super.onDetach();
    }

    @Override
    protected boolean onBackPressed() {
        // Always consumes the back press; the order is throttle, then a shown ad, then the coin
        // overlay, then the exit path that onBackClick also uses.
        if (!clickThrottle.isClickable()) {
            return true;
        }
        // 先隐藏广告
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
        if (backToHome && !CoinAdStatus.isPending()) {
            returnToMain();
        }
        finishDone();
        return true;
    }

    @Override
    public void onBoostStart() {
        // A repeat start is ignored, so the queue receives the apps once.
        if (hasStarted) {
            return;
        }

        hasStarted = true;

        BoostManager boostManager = BoostManager.getInstance();
        boostManager.setBoosting(true);
        // The queue is given the list read in onActivityCreated.
        boostManager.getBoostQueue().setApps(runningApps);

        statTracker.startBoost();
    }


    @Override
    public void onRunningAppsChanged(List<RunningApp> apps) {
        // A non-empty list may raise the shown count and, the first time, switch the view to the
        // boosting state; an empty list means every app is closed and shows the done state once.
        if (apps.size() > 0) {
            if (apps.size() > maxAppCount) {
                maxAppCount = apps.size();
                doneView.setAppCount(maxAppCount);
            }

            if (!leadShown) {
                leadShown = true;
                doneView.showBoosting();
                LeadManager.onLeadShown();
                // The lead statistic is uploaded once per page, together with the first boosting
                // view.
                LeadStatistic.upload("lead_pro_eme", 0);
            }
        } else {
            if (!doneShown) {
                doneShown = true;
                doneView.showDone();
            }
        }
    }

    @Override
    public void onRequestEnd() {
        // Shares doneShown with the other paths, so showDone runs only once.
        if (!doneShown) {
            doneShown = true;
            doneView.showDone();
        }
    }

    private void launchAccessibilityAid() {
        // Without a list from RunningAppsEvent there is nothing to hand over, and no boosting flag
        // is set.
        if (null == cachedRunningApps || cachedRunningApps.size() == 0) {
            return;
        }

        BoostManager boostManager = BoostManager.getInstance();
        boostManager.setBoosting(true);

        // A copy goes into CacheStore, so the aid activity reads a list that later events cannot
        // change.
        CacheStore.put("key_to_boost_running_apps", new ArrayList(cachedRunningApps));

        // Only in accessibility state 2 does the aid activity start and this screen (its lead page
        // too) close; in other states the page stays as it is.
        if (boostManager.getBoostMode() == 2) {
            Intent intent = new Intent(getActivity(), AccessibilityBoostAidActivity.class);

            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);

            BoostSettings boostSettings = BoostSettings.getInstance(SecureApplication.getAppContext());
            // The task runner receives the boostable apps from BoostSettings, queried with false,
            // before this activity finishes.
            BoostTaskRunner.getInstance().setApps(boostSettings.getBoostableApps(false));

            getActivity().finish();
        }
    }

    private String formatSize(long size) {
        // Joins the formatted value and unit with no space between them.
        FileSizeFormatter.SizeInfo result = FileSizeFormatter.format(size);
        return result.value + result.unit.toString();
    }

    /**
     * Waits for the banner pool's cached ad to load; once it loads, the banner is shown with an
     * empty text and the listener removes itself. The returned value is adResult[0] as it stands
     * at return, since the listener writes it only later.
     */
    private int showFallbackAd() {
        LogUtils.i("广告监听", "8495boost正在监听");
        final FrameLayout adContainer = (FrameLayout) getView().findViewById(R.id.boost_done_ad_container);
        final int[] adResult = new int[1];
        //先从广告池中拿
        fallbackAdListener = new AdLoader.AdLoadListener() {
            @Override
            public void onAdLoaded(AdLoader loader, AdResult result) {
                adResult[0] = CommerceAdHelper.getViewAdPool().showAd(getActivity(), adContainer, "3", "");
                LogUtils.i("广告监听", "8495boost广告成功返回");
                // The caller has had 0 by now: a filled banner hides the done layout here.
                if (adResult[0] == 2) {
                    getView().findViewById(R.id.memory_boosting_done_layout).setVisibility(View.INVISIBLE);
                }
                // The listener removes itself so a later load does not place a second banner.
                CommerceAdHelper.getViewAdPool().getCachedAd().removeListener(this);
            }
        };
        CommerceAdHelper.getViewAdPool().getCachedAd().addLoadListener(fallbackAdListener);

        return adResult[0];
    }

    private void showHomeEntrance() {
        // When the first-clean interstitial closes, the extra button shows the home entrance icon,
        // but only if CleanConfig enables it at that moment.
        interstitialCloseListener = new AdLoader.AdLoadListener() {
            @Override public void onAdClosed(AdLoader loader) {
                super.onAdClosed(loader);
                if (CleanConfig.isHomeEntranceEnabled()) {
                    titleBar.setExtraBtn( R.drawable.done_home_entrance);
                }
            }
        };
        CommerceAdHelper.getFirstCleanInterstitial(getActivity()).addLoadListener(interstitialCloseListener);
    }

    /**
     * power boost done移除广告位
     */
    @Override
    public void onExtraClick() {
        // Same steps as onBackClick: throttle, then coin overlay, then the optional return to main
        // and finishDone.
        if (!clickThrottle.isClickable()) {
            return;
        }
        if (coinAdView != null && coinAdView.getVisibility() == View.VISIBLE) {
            coinAdView.removeAllViews();
            rootLayout.removeView(coinAdView);
            coinAdView = null;
            return;
        }
        if (backToHome && !CoinAdStatus.isPending()) {
            returnToMain();
        }
        finishDone();
    }

    /**
     * Loads the first icon into the sliding view and, when there are two or more, the second into
     * the view below. Each 500 ms cycle fades the top icon out while moving it 140 px left, then
     * advances and replays the same set. With three entries the counter reads 1/3, 2/3 and 3/3;
     * the bottom icon hides on the last cycle, and after the third cycle currentIndex is 3, so the
     * cycles stop.
     */
    public void startIconAnimation() {
        ImageLoader.init(getActivity());
        ImageLoader.getInstance().loadIcon(checkedApps.get(0), iconSlide);
        if (checkedApps.size() > 1) {
            ImageLoader.getInstance().loadIcon(checkedApps.get(1), iconBottom);
        }
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(iconSlide, "alpha", 1f, 0f);
        ObjectAnimator slideLeft = ObjectAnimator.ofFloat(iconSlide, "translationX", 0, -140);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(fadeOut).with(slideLeft);
        animatorSet.setDuration(500);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                currentIndex++;
                nextIndex++;
                // True when the icon about to slide is the last, so no icon remains below it.
                if (currentIndex + 1 == checkedApps.size()) {
                    iconBottom.setVisibility(View.GONE);
                }
                if (currentIndex < checkedApps.size()) {
                    appCountText.setText(nextIndex + "/" + checkedApps.size());
                    ImageLoader.init(SecureApplication.getAppContext());
                    ImageLoader.getInstance().loadIcon(checkedApps.get(currentIndex), iconSlide);
                    // On the last cycle nextIndex equals the size, so the current icon is loaded
                    // instead, which avoids reading past the end.
                    ImageLoader.getInstance().loadIcon(nextIndex == checkedApps.size() ? checkedApps.get(currentIndex) : checkedApps.get(nextIndex), iconBottom);
                    // Restarting the set replays from alpha 1 and offset 0, since both animators
                    // were given explicit start values.
                    animation.start();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }

}
