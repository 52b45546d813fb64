/*
 * Drives the CPU animation screen content. Depending on the mode it plays a cooling Lottie, a
 * looping scan Lottie with a 1-to-100 progress text, or a frame-based scene, then swaps to a done
 * view with banner, function and coin ads. Progress goes out on the global event bus:
 * CpuCoolProgressEvent at 80 percent of the cooling animation and CpuScanProgressEvent at 90 on
 * the scan counter. The done state starts when CpuCoolDoneEvent or CpuScanResultEvent arrives. The
 * owner constructs it, calls setScanType before any done event so the done view exists, sets the
 * back listener, and calls release to undo the five bus registrations made in the constructor.
 */
package com.ralrobex.function.cpu.anim;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.ralrobex.ad.commerce.BannerAdManager;
import com.ralrobex.ad.commerce.CommerceAdHelper;
import com.ralrobex.anim.BoostAnimView;
import com.ralrobex.common.ui.CommonTitle;
import com.ralrobex.eventbus.IOnEventMainThreadSubscriber;
import com.ralrobex.eventbus.event.BoostEvent;
import com.ralrobex.function.boost.done.BoostDoneView;
import com.ralrobex.function.clean.activity.CleanDoneListActivity;
import com.ralrobex.function.clean.activity.CleanStateHolder;
import com.ralrobex.function.coin.CoinAdHelper;
import com.ralrobex.function.coin.CoinAdStatus;
import com.ralrobex.function.coin.views.CoinAdContainerView;
import com.ralrobex.function.cpu.event.CpuCoolDoneEvent;
import com.ralrobex.function.cpu.event.CpuCoolProgressEvent;
import com.ralrobex.function.cpu.event.CpuScanProgressEvent;
import com.ralrobex.function.cpu.event.CpuScanResultEvent;
import com.ralrobex.function.cpu.event.CpuTemperatureEvent;
import com.ralrobex.function.functionad.FunctionAdController;
import com.ralrobex.function.functionad.event.AdRequestFinishEvent;
import com.ralrobex.function.functionad.event.AdShownEvent;
import com.ralrobex.function.functionad.event.TitleColorEvent;
import com.ralrobex.function.functionad.provider.CpuAdProvider;
import com.ralrobex.function.functionad.provider.CpuSceneAdProvider;
import com.ralrobex.statistics.SceneStatistics;
import com.ralrobex.util.HighlightUtil;
import com.ralrobex.util.log.DebugLog;
import com.ralrobex.view.ContentViewHolder;
import com.cs.bd.commerce.util.LogUtils;
import com.cs.bd.commerce.util.NetUtil;
import com.garvira.R;
import com.garvira.application.SecureApplication;
import com.garvira.statistic.UsageStatistic;

import flow.frame.ad.loader.AdLoader;
import flow.frame.ad.loader.AdResult;

/**
 * Mode 1 is cooling, 2 is scanning and any other value uses the scene animation. scanType
 * separately decides which result texts are shown and whether the done state is skipped.
 */
public class CpuScanAnimController extends ContentViewHolder {

    private Context appContext;
    private BoostDoneView boostDoneView;
    private Activity activity;
    private LottieAnimationView scanAnimView;
    private LottieAnimationView doneAnimView;
    private int mode;
    /**
     * When true, showScanResult swaps the cooling title and description, and showDoneState also
     * plays doneAnimView.
     */
    private boolean reversed = false;
    private TextView titleText;
    private TextView subTitleText;
    private BoostAnimView animView;
    private CpuAnimScene animScene;
    /**
     * Created once by initAdPresenter and destroyed in release.
     */
    private FunctionAdController adPresenter;
    /**
     * Null until loadCoinAd adds the full-screen coin ad; the activity reads it to hide that ad on
     * back.
     */
    private CoinAdContainerView coinAdView;
    private CommonTitle titleBar;
    /**
     * Scan type passed by the activity
     */
    private int scanType;
    /**
     * Result text passed to the done list page
     */
    private String sizeText;
    /**
     * Waits on the banner pool for loadBoostAd; removed by release
     */
    private AdLoader.AdLoadListener boostAdListener;


    public CpuScanAnimController(Activity activity, View cpuScanView, int mode) {
        // The application context is used for strings and ad providers, and the activity for
        // launching screens and finding views.
        appContext = activity.getApplicationContext();
        CoinAdStatus.setIntoWay(1);
        this.activity = activity;
        setContentView(cpuScanView);
        this.mode = mode;
        scanAnimView = (LottieAnimationView) findView(R.id.cpu_scan_lottie_anim_view);
        doneAnimView = (LottieAnimationView) findView(R.id.cpu_scan_done_lottie_anim_view);
        titleText = (TextView) findView(R.id.cpu_scan_lottie_anim_title);
        subTitleText = (TextView) findView(R.id.cpu_scan_lottie_anim_sub_title);
        // Java matches case 2 even though it is written after default, so default covers every
        // mode other than 1 and 2.
        switch (mode) {

            //Cooling
            case 1: {
                titleText.setText(R.string.cpu_anim_cooldown_process_tip_text);
                subTitleText.setVisibility(View.VISIBLE);
                // A one-element array lets the anonymous listener flip the flag, so the progress
                // event is posted only on the first frame at or past 80 percent.
                final boolean[] reported = {false};
                scanAnimView.setAnimation("AnimCpuCool.json");
                scanAnimView.addAnimatorListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Cooling animation finished: highlight the result
                        HighlightUtil.getInstance().highlight(findView(R.id.fl_cpu_scan_lottie_anim), 1000);

                        // The done list page opens 1.5 seconds after the animation ends, and only
                        // when the done list is enabled and the activity is not finishing.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (CleanStateHolder.getInstance().isDoneListEnabled() && !activity.isFinishing()) {
                                    CommerceAdHelper.loadNativeCpuAd(7);
                                    Intent intent = new Intent(activity, CleanDoneListActivity.class);
                                    intent.putExtra("Size", sizeText);
                                    intent.putExtra("Banner", "4");
                                    intent.putExtra("Interstitial", "4");
                                    activity.startActivity(intent);
                                    activity.overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_out_bottom);
                                }
                            }
                        }, 1500);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                scanAnimView.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float fraction = animation.getAnimatedFraction();
                        if (fraction >= 0.8 && !reported[0]) {
                            SecureApplication.getGlobalEventBus().post(new CpuCoolProgressEvent());
                            reported[0] = true;
                        }
                    }
                });
                scanAnimView.playAnimation();
                break;
            }

            //Scene animation
            default: {
                // Scene mode renders through BoostAnimView at 60 frames per second instead of
                // through Lottie.
                animScene = new CpuAnimScene(appContext, mode);
                animView = (BoostAnimView) findView(R.id.cpu_anim_view);
                animView.setAnimScene(animScene);
                animView.setFPS(60);
                break;
            }

            //Scan
            case 2: {
                scanAnimView.setAnimation("AnimCpuScan.json");
                final boolean[] reported = {false};
                // Drives the title text from 1 to 100 over 3 seconds, independently of the looping
                // Lottie. The array carries the report flag into updateScanText.
                ValueAnimator valueAnimator = ValueAnimator.ofInt(1, 100);
                valueAnimator.setDuration(3000L);
                valueAnimator.addUpdateListener(animation -> updateScanText(valueAnimator, activity, reported, animation));
                // The scan Lottie repeats until showDoneState hides it.
                scanAnimView.setRepeatCount(LottieDrawable.INFINITE);
                scanAnimView.setRepeatMode(LottieDrawable.RESTART);
                scanAnimView.playAnimation();
                valueAnimator.start();
                break;
            }
        }
        // Each of these five registrations has a matching unregister in release. This object also
        // unregisters itself when a done or result event arrives, but the four subscribers stay
        // registered until release.
        SecureApplication.getGlobalEventBus().register(this);
        SecureApplication.getGlobalEventBus().register(finishSubscriber);
        SecureApplication.getGlobalEventBus().register(titleColorSubscriber);
        SecureApplication.getGlobalEventBus().register(memorySubscriber);
        SecureApplication.getGlobalEventBus().register(adShownSubscriber);
        // initTitle runs last, so setBackListener and setTitleVisibility can be used once the
        // constructor returns.
        initTitle();
    }

    /**
     * Updates the scan progress text
     */
    private void updateScanText(ValueAnimator valueAnimator, Activity theActivity, boolean[] reported, ValueAnimator animation) {
        // The animated value is an Integer because the animator was built with ofInt.
        int progress = (int) animation.getAnimatedValue();
        // release sets titleText to null, so the next frame after teardown cancels the animator
        // instead of writing to a dropped view.
        if (titleText == null) {
            valueAnimator.cancel();
            return;
        }
        titleText.setText(theActivity.getResources().getString(R.string.cpu_anim_scan_process_tip_hint, String.valueOf(progress)));
        // Report the scan once it is nearly done
        if (progress >= 90 && !reported[0]) {
            // Example: the first frame with progress 90 or more posts CpuScanProgressEvent. Later
            // frames see reported set and only update the text.
            reported[0] = true;
            SecureApplication.getGlobalEventBus().post(new CpuScanProgressEvent());
        }
    }

    public static View inflateLayout(LayoutInflater inflater, ViewGroup container, boolean useSurface) {
        // The activity passes false, so it always gets the plain view layout.
        if (useSurface) {
            return inflater.inflate(R.layout.cpu_anim_surfaceview, container, false);
        } else {
            return inflater.inflate(R.layout.cpu_anim_view, container, false);
        }
    }

    public void setScanType(int scanType) {
        this.scanType = scanType;
        // The done view is built here, so this call must come before any done or result event. The
        // delayed done work in showDoneState and all of showScanResult are skipped while
        // boostDoneView is null.
        boostDoneView = new BoostDoneView(findView(R.id.cpu_boosting_done_layout), 8, 31);
        boostDoneView.initViews();
    }

    /**
     * Release resources
     */
    public void release() {
        if (animView != null) {
            animView.destroy();
        }
        // Nulling titleText also stops the scan progress animator on its next frame.
        if (null != titleText) {
            titleText = null;
        }
        if (adPresenter != null) {
            adPresenter.destroy();
            adPresenter = null;
        }
        if (SecureApplication.getGlobalEventBus().isRegistered(this)) {
            SecureApplication.getGlobalEventBus().unregister(this);
        }
        if (boostDoneView != null) {
            boostDoneView.release();
        }
        // Removes the banner listener added by loadBoostAd, so a later ad load no longer touches
        // this screen.
        CommerceAdHelper.removeViewAdListener(boostAdListener);
        SecureApplication.getGlobalEventBus().unregister(finishSubscriber);
        SecureApplication.getGlobalEventBus().unregister(titleColorSubscriber);
        SecureApplication.getGlobalEventBus().unregister(memorySubscriber);
        SecureApplication.getGlobalEventBus().unregister(adShownSubscriber);
    }

    /**
     * Records that the page was left
     */
    public void reportScanFinish() {
        // Scan type 3 hands over to the CPU page, so its scene is not recorded here.
        if (scanType != 3) {
            SceneStatistics.getInstance().recordScene(3);
        }
    }

    /**
     * Back clicks on the title bar go to the given listener; the activity passes itself, and its
     * handler finishes the screen.
     */
    public void setBackListener(CommonTitle.BackClickListener listener) {
        titleBar.setOnBackListener(listener);
    }


    /**
     * Cool down complete
     *
     * @param event done event
     */
    public void onEventMainThread(CpuCoolDoneEvent event) {
        // Both done handlers unregister this object, so only the first of CpuCoolDoneEvent and
        // CpuScanResultEvent reaches it. After that, temperature and title color events no longer
        // reach its own handlers.
        if (SecureApplication.getGlobalEventBus().isRegistered(this)) {
            SecureApplication.getGlobalEventBus().unregister(this);
        }
        titleBar.setVisibility(View.VISIBLE);
        showDoneState();
    }


    /**
     * Show cooling complete results
     */
    public void showDoneState() {
        // Scan type 3 leaves the done state to the CPU page, so no ads or done view are set up
        // here.
        if (scanType == 3) {
            return;
        }
        initAdPresenter();
        // The done view and ads appear 2 seconds after the done event; showScanResult has set the
        // texts by then.
        SecureApplication.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (boostDoneView != null) {
                    boostDoneView.showDone();
                    // Show the done state together with the result ad
                    FrameLayout adContainer = (FrameLayout) activity.findViewById(R.id.cpu_boost_done_ad_container);
                    if (activity instanceof FragmentActivity) {
                        BannerAdManager viewAdPool = CommerceAdHelper.getViewAdPool();
                        if (activity != null && !activity.isFinishing()) {
                            int showResult;
                            // The show result stays 0 when the done list page is enabled, because
                            // that page receives the banner and interstitial extras. Otherwise a
                            // cached banner is shown at once, or loadBoostAd waits for one and
                            // returns 0 for now.
                            if (CleanStateHolder.getInstance().isDoneListEnabled()) {
                                showResult = 0;
                            } else {
                                if (viewAdPool.isCached()) {
                                    showResult = viewAdPool.showAd((FragmentActivity) activity, adContainer,
                                            "4", scanType == 2 ? activity.getString(R.string.cpu_anim_cooldown_done_scantype_cool_above)
                                                    : activity.getString(R.string.cpu_anim_cooldown_done_scantype_memory_above));
                                } else {
                                    showResult = loadBoostAd();
                                }
                            }
                            // When the banner call returns 2, the done layout is made invisible.
                            if (showResult == 2) {
                                activity.findViewById(R.id.cpu_boosting_done_layout).setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                    // Hiding the scan Lottie also ends the back-press block in the activity, which
                    // waits for this view to leave VISIBLE.
                    if (scanAnimView != null && scanAnimView.getVisibility() == View.VISIBLE) {
                        scanAnimView.setVisibility(View.INVISIBLE);
                    }
                    if (titleText != null && titleText.getVisibility() == View.VISIBLE) {
                        titleText.setVisibility(View.INVISIBLE);
                    }
                    if (reversed) {
                        doneAnimView.setVisibility(View.VISIBLE);
                        doneAnimView.setRepeatCount(0);
                        doneAnimView.playAnimation();
                    }
                    // Load the coin ad once the done state is shown
                    loadCoinAd();
                }
            }
        }, 2000);
    }

    public CoinAdContainerView getCoinAdView() {
        return coinAdView;
    }

    public LottieAnimationView getScanAnimView() {
        return scanAnimView;
    }

    /**
     * Shows the coin ad when it is enabled, otherwise tries the interstitial
     */
    private void loadCoinAd() {
        CoinAdStatus.setOutWay(2);
        // The coin ad is shown only when it is enabled, rewards are enabled and remaining times
        // are left; in any other case the interstitial is tried instead.
        final boolean coinAdSwitch = CoinAdHelper.isEnabled();
        final boolean enterAdShow = CoinAdStatus.isRewardEnabled();
        final boolean preAdPriceShow = CoinAdHelper.hasRemainingTimes();
        final FragmentActivity theActivity = (FragmentActivity) activity;
        if (coinAdSwitch && enterAdShow && preAdPriceShow) {
            ViewGroup cpuScanFL = (ViewGroup) getContentView();
            LayoutInflater layoutInflater = LayoutInflater.from(cpuScanFL.getContext());
            // The coin ad view is inflated against the screen's root view and added on top of the
            // existing content.
            coinAdView = (CoinAdContainerView) layoutInflater.inflate(R.layout.layout_coin_ad_full_view,
                    cpuScanFL, false);
            coinAdView.setDoubleClickFrom(2);
            cpuScanFL.addView(coinAdView);
            boolean isAdShow = false;
            // When the activity is finishing, no ad load is tried and failure reason 3 is reported
            // instead.
            if (theActivity != null && !theActivity.isFinishing()) {
                isAdShow = coinAdView.loadAd(theActivity, "9");
                UsageStatistic.reportRewardedFrame(2);
            } else {
                UsageStatistic.reportRewardedFail(2, 3);
            }
            if (CoinAdStatus.isRewardEnabled()) {
                // The reward request runs on the IO scheduler and is observed on the main thread,
                // where showCoinValue updates the coin view.
                CoinAdHelper.requestReward(theActivity, 2).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(coinValue -> showCoinValue(coinValue));
                if (isAdShow) {
                    UsageStatistic.logLucyDogAdShow();
                }
            }
        } else {
            // The interstitial is skipped when the done list is enabled, because that page is
            // opened with its own interstitial extra.
            if (theActivity != null && !theActivity.isFinishing() && !CleanStateHolder.getInstance().isDoneListEnabled()) {
                CommerceAdHelper.tryShowInterstitial(theActivity, "4");
            }
            // Reaching here with both switches on means no remaining times were left. Reason 1 is
            // reported without network, and 2 otherwise.
            if (coinAdSwitch && enterAdShow) {
                if (!NetUtil.isNetWorkAvailable(SecureApplication.getAppContext())) {
                    UsageStatistic.reportRewardedFail(2, 1);
                } else {
                    UsageStatistic.reportRewardedFail(2, 2);
                }
            }
        }
    }

    private void showCoinValue(Object coinValue) throws Exception {
        // Only a positive parsed reward is shown; zero or a negative value leaves the coin view
        // unchanged.
        int value = CoinAdHelper.parseReward(coinValue);
        if (value > 0) {
            coinAdView.showReward(value);
        }
    }


    /**
     * Creates the function ad presenter for the current mode
     */
    private void initAdPresenter() {
        // The presenter is created once per controller, so the show is recorded once even if the
        // done state is entered again.
        if (adPresenter != null) {
            return;
        }
        switch (mode) {
            // Mode 3 uses the scene ad provider; every other mode, cooling and scanning included,
            // uses the CPU ad provider.
            case 1:
                adPresenter = new FunctionAdController(appContext, getContentView(), new CpuAdProvider(appContext));
                break;
            case 3:
                adPresenter = new FunctionAdController(appContext, getContentView(), new CpuSceneAdProvider(appContext));
                break;
            default:
                adPresenter = new FunctionAdController(appContext, getContentView(), new CpuAdProvider(appContext));
                break;
        }
        SceneStatistics.getInstance().recordShow();
    }

    /**
     * Scanning results
     *
     * @param event result event
     */
    public void onEventMainThread(CpuScanResultEvent event) {
        if (SecureApplication.getGlobalEventBus().isRegistered(this)) {
            SecureApplication.getGlobalEventBus().unregister(this);
        }
        titleBar.setVisibility(View.VISIBLE);
        // The done state is scheduled first and the result texts are set right away, so they are
        // in place when the delayed done view appears.
        showDoneState();
        showScanResult(event);
    }

    /**
     * Show scanning results
     *
     * @param event result event
     */
    public void showScanResult(CpuScanResultEvent event) {
        if (boostDoneView != null) {
            // Scan type 2 shows cooling texts and 1 shows memory texts. Any other type leaves the
            // done view unchanged and opens no done list page.
            if (event.scanType == 2) {
                if (reversed) {
                    boostDoneView.setTitle(appContext.getString(R.string.cpu_anim_cooldown_done_scantype_cool_below));
                    boostDoneView.setDescText(appContext.getString(R.string.cpu_anim_cooldown_done_scantype_cool_above));
                    // For scan type 2, sizeText is the same string whichever way reversed is set.
                    sizeText = appContext.getString(R.string.cpu_anim_cooldown_done_scantype_cool_above);
                } else {
                    boostDoneView.setTitle(appContext.getString(R.string.cpu_anim_cooldown_done_scantype_cool_above));
                    boostDoneView.setDescText(appContext.getString(R.string.cpu_anim_cooldown_done_scantype_cool_below));
                    sizeText = appContext.getString(R.string.cpu_anim_cooldown_done_scantype_cool_above);
                }
                // This 1.5-second launch of the done list page fires before the 2-second runnable
                // in showDoneState.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (CleanStateHolder.getInstance().isDoneListEnabled() && !activity.isFinishing()) {
                            CommerceAdHelper.loadNativeCpuAd(7);
                            Intent intent = new Intent(activity, CleanDoneListActivity.class);
                            intent.putExtra("Size", sizeText);
                            intent.putExtra("Banner", "4");
                            intent.putExtra("Interstitial", "4");
                            activity.startActivity(intent);
                            activity.overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_out_bottom);
                        }
                    }
                }, 1500);
            } else if (event.scanType == 1) {
                boostDoneView.setTitle(appContext.getString(R.string.cpu_anim_cooldown_done_scantype_memory_below));
                boostDoneView.setDescText(appContext.getString(R.string.cpu_anim_cooldown_done_scantype_memory_above));
                sizeText = appContext.getString(R.string.cpu_anim_cooldown_done_scantype_memory_below);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (CleanStateHolder.getInstance().isDoneListEnabled() && !activity.isFinishing()) {
                            CommerceAdHelper.loadNativeCpuAd(7);
                            Intent intent = new Intent(activity, CleanDoneListActivity.class);
                            intent.putExtra("Size", sizeText);
                            intent.putExtra("Banner", "4");
                            intent.putExtra("Interstitial", "4");
                            activity.startActivity(intent);
                            activity.overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_out_bottom);
                        }
                    }
                }, 1500);
            }
        }
    }

    public void setTitleVisibility(int visibility) {
        titleBar.setVisibility(visibility);
    }

    //===============Events===============

    public void onEventMainThread(TitleColorEvent event) {
        // titleColorSubscriber sets the same color too, and that subscriber keeps working after
        // this object unregisters itself on a done event.
        titleBar.setBackgroundColor(0xFF76B54B);
    }

    public void onEventMainThread(CpuTemperatureEvent event) {
        // A drop is shown only when both temperatures are positive. Example: a start of 60 and an
        // end of 45 with unit ℃ give the title 15℃. Otherwise the title is cleared and the
        // no-temperature text is used.
        if (event.endTemp > 0 && event.startTemp > 0) {
            boostDoneView.setTitle(String.valueOf(event.startTemp - event.endTemp) + event.unit);
            boostDoneView.setDescText(appContext.getString(R.string.cpu_anim_cooldown_done_dropped));
            sizeText = "已降温" + String.valueOf(event.startTemp - event.endTemp) + event.unit;
        } else {
            boostDoneView.setTitle("");
            boostDoneView.setDescText(appContext.getString(R.string.cpu_anim_cooldown_done_no_temp));
            sizeText = appContext.getString(R.string.cpu_anim_cooldown_done_no_temp);
        }
        // With both temperatures known, animate the subtitle from the start to the end temperature
        if (subTitleText != null && (event.endTemp > 0 && event.startTemp > 0)) {
            DebugLog.log("开始温度: " + event.startTemp + " 结束温度:" + event.endTemp);
            subTitleText.setText(event.startTemp + "℃");  //Start temperature
            // Counts from the start to the end temperature over 2.5 seconds, and each frame rounds
            // the float, so 52.4 shows as 52℃.
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(event.startTemp, event.endTemp);
            valueAnimator.setDuration(2500);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    subTitleText.setText(Math.round(Float.valueOf(animation.getAnimatedValue().toString())) + "℃");
                }
            });
            valueAnimator.start();
        }
    }

    private final IOnEventMainThreadSubscriber<TitleColorEvent> titleColorSubscriber = new IOnEventMainThreadSubscriber<TitleColorEvent>() {
        @Override
        public void onEventMainThread(TitleColorEvent event) {
            titleBar.setBackgroundColor(0xFF76B54B);
        }
    };

    /**
     * Any AdRequestFinishEvent on the bus closes the host activity.
     */
    private final IOnEventMainThreadSubscriber<AdRequestFinishEvent> finishSubscriber = new IOnEventMainThreadSubscriber<AdRequestFinishEvent>() {
        @Override
        public void onEventMainThread(AdRequestFinishEvent event) {
            activity.finish();
        }
    };

    /**
     * Scene codes: BoostEvent records 1, AdShownEvent records 2 and leaving the page records 3,
     * each skipped for scan type 3.
     */
    private final IOnEventMainThreadSubscriber<BoostEvent> memorySubscriber = new IOnEventMainThreadSubscriber<BoostEvent>() {
        @Override
        public void onEventMainThread(BoostEvent event) {
            if (scanType != 3) {
                SceneStatistics.getInstance().recordScene(1);
            }
        }
    };

    private final IOnEventMainThreadSubscriber<AdShownEvent> adShownSubscriber = new IOnEventMainThreadSubscriber<AdShownEvent>() {
        @Override
        public void onEventMainThread(AdShownEvent event) {
            if (scanType != 3) {
                SceneStatistics.getInstance().recordScene(2);
            }
        }
    };

    /**
     * Waits for the banner ad to load and shows it
     *
     * @return show result
     */
    private int loadBoostAd() {
        LogUtils.i("广告监听", "8495cpu正在监听");
        // Uses the same container id that showDoneState uses for the cached banner.
        FrameLayout topNativeContainer = (FrameLayout) activity.findViewById(R.id.cpu_boost_done_ad_container);
        // The array lets the listener store the show result. The listener removes itself after its
        // first load; the caller has had 0 by then, so the listener hides the done layout for 2.
        int results[] = new int[1];
        boostAdListener = new AdLoader.AdLoadListener() {
            @Override
            public void onAdLoaded(AdLoader adLoader, AdResult adResult) {
                results[0] = CommerceAdHelper.getViewAdPool().showAd((FragmentActivity) activity, topNativeContainer, "4",
                        scanType == 2 ? activity.getString(R.string.cpu_anim_cooldown_done_scantype_cool_above)
                                : activity.getString(R.string.cpu_anim_cooldown_done_scantype_memory_above));
                LogUtils.i("广告监听", "8495cpu广告成功返回");
                if (results[0] == 2) {
                    activity.findViewById(R.id.cpu_boosting_done_layout).setVisibility(View.INVISIBLE);
                }
                CommerceAdHelper.getViewAdPool().getCachedAd().removeListener(this);
            }
        };
        // The listener is kept in boostAdListener so release can remove it if no load arrives
        // before teardown.
        CommerceAdHelper.getViewAdPool().getCachedAd().addLoadListener(boostAdListener);
        return results[0];
    }

    /**
     * Initialization Title bar
     */
    private void initTitle() {
        // The bar starts transparent. Both done handlers make it visible, and TitleColorEvent
        // gives it a solid color.
        titleBar = (CommonTitle) findView(R.id.cpu_anim_title_layout);
        titleBar.setBackGroundTransparent();
        titleBar.setTitleName(R.string.cpu_cooler);
        titleBar.applyStyle();
    }

}
