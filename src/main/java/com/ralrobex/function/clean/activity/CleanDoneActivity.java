/*
 * Shows the result page of a one-tap clean. While cleaning, it plays a Lottie animation and counts
 * the deleted size up from zero. onCreate registers seven event-bus subscribers that drive the
 * rest of the page. CleanBoostEvent fills the result text, tries the reward overlay or an
 * interstitial, and fills the done banner. CleanFinishEvent hides the progress view, shows tips
 * and builds the FunctionAdController. The cleaning flag, cleared by those events, decides whether
 * a back press only dismisses tips or leaves the page. finish and onDestroy release the ad
 * controller, and onDestroy also unregisters every subscriber.
 */
package com.ralrobex.function.clean.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.ralrobex.activity.BaseActivity;
import com.ralrobex.ad.commerce.AdViewHolder;
import com.ralrobex.ad.commerce.BannerAdManager;
import com.ralrobex.ad.commerce.CommerceAdHelper;
import com.ralrobex.anim.BoostAnimView;
import com.ralrobex.common.ui.CommonTitle;
import com.ralrobex.core.AppComponents;
import com.ralrobex.eventbus.EventBus;
import com.ralrobex.eventbus.IOnEventMainThreadSubscriber;
import com.ralrobex.eventbus.event.BoostEvent;
import com.ralrobex.function.boost.accessibility.cache.CleanProcessView;
import com.ralrobex.function.boost.done.BoostDoneView;
import com.ralrobex.function.boost.done.anim.AnimScene;
import com.ralrobex.function.boost.model.event.CleanBoostEvent;
import com.ralrobex.function.common.ClickThrottle;
import com.ralrobex.function.clean.CleanDataHelper;
import com.ralrobex.function.clean.event.CleanFinishEvent;
import com.ralrobex.function.clean.tips.CleanTipsView;
import com.ralrobex.function.coin.CoinAdHelper;
import com.ralrobex.function.coin.CoinAdStatus;
import com.ralrobex.function.coin.views.CoinAdContainerView;
import com.ralrobex.function.functionad.FunctionAdController;
import com.ralrobex.function.functionad.event.AdRequestFinishEvent;
import com.ralrobex.function.functionad.event.AdShownEvent;
import com.ralrobex.function.functionad.event.TitleColorEvent;
import com.ralrobex.function.functionad.request.CleanDoneAdRequest;
import com.ralrobex.function.rate.event.CleanRateEvent;
import com.ralrobex.manager.AppPreferences;
import com.ralrobex.statistics.CleanStageTracker;
import com.ralrobex.statistics.LeadStatistic;
import com.ralrobex.statistics.data.StatEvent;
import com.ralrobex.util.ActivityStack;
import com.ralrobex.util.HighlightUtil;
import com.ralrobex.util.file.FileSizeFormatter;
import com.cs.bd.commerce.util.LogUtils;
import com.cs.bd.commerce.util.NetUtil;
import com.garvira.R;
import com.garvira.application.SecureApplication;
import com.garvira.statistic.UsageStatistic;
import com.garvira.ui.activity.main.SecureMainActivity;
import flow.frame.ad.loader.AdLoader;
import flow.frame.ad.loader.AdResult;

/**
 * 一键清理结果页
 */
public class CleanDoneActivity extends BaseActivity implements CommonTitle.BackClickListener, BoostDoneView.BoostDoneViewListener {

    /**
     * 按键点击监听
     */
    private final ClickThrottle clickGuard = new ClickThrottle(1000L);

    /**
     * 统计清理阶段
     */
    private final CleanStageTracker stageTracker = new CleanStageTracker();


    /**
     * Text under the done animation; the size animator writes the same text here and into the
     * process view's size text.
     */
    private TextView subTitleView;
    /**
     * Formatted cleaned size, set in the CleanBoostEvent handler and passed to
     * CleanDoneListActivity; it stays null until that event arrives.
     */
    private String lastCleanSize;
    private BoostAnimView animView;
    private AnimScene animScene;
    private LottieAnimationView doneLottieView;
    private LottieAnimationView finishLottieView;

    /**
     * Parent for the coin overlay and the FunctionAdController; it is also handed to AdViewHolder
     * in onCreate.
     */
    private ViewGroup contentView;

    /**
     * 清理过程中的布局
     */
    private CleanProcessView processView;
    /**
     * 清理结束后显示的布局
     */
    private BoostDoneView doneResultView;
    /**
     * 标题
     */
    private CommonTitle titleBar;

    /**
     * 清理完成后的文本
     */
    private CleanTipsView tipsView;

    /**
     * 事件总线
     */
    private final EventBus eventBus = EventBus.getInstance();

    /**
     * 是否正在清理
     */
    private boolean cleaning = true;

    /**
     * 垃圾大小动画
     */
    private ValueAnimator sizeAnimator = new ValueAnimator();

    /**
     * 是否播放完成动画
     */
    private boolean lottieShown = false;
    /**
     * Created lazily in the CleanFinishEvent handler only while null, so a repeated event reuses
     * it; releaseAdController destroys and nulls it, so the second call from finish or onDestroy
     * does nothing.
     */
    private FunctionAdController functionAdController;
    private AppPreferences settings = AppComponents.getInstance().getPreferences();
    /**
     * Set when back is pressed during cleaning; the "clean_can" stat is uploaded on
     * CleanFinishEvent only if this is still false.
     */
    private boolean backHandled;
    /**
     * Non-null while the full-screen reward overlay is attached to contentView. showCoinAdIfNeeded
     * returns early while it is set. onBackPressed detaches and nulls it, after which a late
     * reward result shows nothing.
     */
    private CoinAdContainerView coinAdView;
    /**
     * Kept so onDestroy can remove it from the view ad pool; it stays null when loadAdInline never
     * ran.
     */
    private AdLoader.AdLoadListener inlineAdListener;

    /**
     * cleanSize feeds the count-up animation and the banner caption; firstClean selects the
     * first-clean ad and reward paths through isFirstCleanFlow.
     */
    public static Intent createIntent(Context context, int cleanSize, boolean firstClean) {
        Intent intent = new Intent(context, CleanDoneActivity.class);
        intent.putExtra("done_activity_intent_delete_size", cleanSize);
        intent.putExtra("done_activity_intent_extra_first_clean", firstClean);
        return intent;
    }

    private final IOnEventMainThreadSubscriber<BoostEvent> cleanEventSubscriber = new IOnEventMainThreadSubscriber<BoostEvent>() {
        @Override
        public void onEventMainThread(BoostEvent event) {
            // Each BoostEvent records tracker stage 1.
            stageTracker.recordStage(1);
        }
    };

    private final IOnEventMainThreadSubscriber<BoostEvent> taskEventSubscriber = new IOnEventMainThreadSubscriber<BoostEvent>() {
        @Override
        public void onEventMainThread(BoostEvent event) {
        }
    };

    /**
     * 清理结果
     */
    private final IOnEventMainThreadSubscriber<CleanBoostEvent> boostEventSubscriber = new IOnEventMainThreadSubscriber<CleanBoostEvent>() {
        @Override
        public void onEventMainThread(CleanBoostEvent event) {
            // The clean is over, so the title switches from the transparent start style to the
            // done style and back presses stop being swallowed.
            titleBar.applyDoneStyle();
            cleaning = false;
            // 展示清理后的垃圾总数
            showCleanResult(formatSize(
                    CleanDataHelper.getInstance(CleanDoneActivity.this).getCleanSize()), false);
            // Computed again from the same helper and kept for the "Size" extra of the list page.
            lastCleanSize = formatSize(
                    CleanDataHelper.getInstance(CleanDoneActivity.this).getCleanSize());
            // Tried before the banner, so the overlay or interstitial is requested while the
            // banner is still being chosen.
            showCoinAdIfNeeded();

            FrameLayout doneAdContainer = (FrameLayout) findViewById(R.id.clean_done_ad_container);

            boolean isFirstClean = isFirstCleanFlow();
            // Status code "1" for the first-clean flow and "2" otherwise, passed on to the ad
            // helpers.
            String statusCode = isFirstClean ? "1" : "2";
            if (!isFirstClean) {
                CoinAdStatus.setShowScene(1);
            }
            String cleanSize = null;
            Intent intent = getIntent();
            // A missing or non-positive extra leaves cleanSize null, so the banner gets no cleaned
            // caption.
            int deleteSize = intent.getIntExtra("done_activity_intent_delete_size", 0);
            if (deleteSize > 0) {
                FileSizeFormatter.SizeInfo sizeInfo = FileSizeFormatter.format(deleteSize);
                cleanSize = getString(R.string.cleaned_format, sizeInfo.getText());
            }

            // Stays 0 when no banner path runs, for example a non-first clean with the done list
            // enabled, and then the done panel is shown.
            int status = 0;
            BannerAdManager cachedAdManager = CommerceAdHelper.getViewAdPool();
            // Three paths fill the banner: the first-clean banner, a cached pool ad shown at once,
            // or loadAdInline. loadAdInline registers a listener and returns 0 at once, so
            // showDone runs first.
            if (isFirstCleanFlow()) {
                status = CommerceAdHelper.fillFirstCleanDoneBanner(CleanDoneActivity.this, doneAdContainer, statusCode, cleanSize);
            } else {
                if (!CleanStateHolder.getInstance().isDoneListEnabled()) {
                    if (cachedAdManager.isCached()) {
                        status = cachedAdManager.showAd(CleanDoneActivity.this, doneAdContainer, statusCode, cleanSize);
                    } else {
                        status = loadAdInline();
                    }
                }
            }
            // Status 2 from a helper hides the whole result container; any other value shows the
            // done panel instead.
            if (status == 2) {
                // 隐藏进度展示
                findViewById(R.id.common_result_container).setVisibility(View.INVISIBLE);
            } else {
                doneResultView.showDone();
            }
        }
    };

    private final IOnEventMainThreadSubscriber<AdRequestFinishEvent> dismissSubscriber = new IOnEventMainThreadSubscriber<AdRequestFinishEvent>() {
        @Override
        public void onEventMainThread(AdRequestFinishEvent event) {
            // Any AdRequestFinishEvent closes the page through the overridden finish, which also
            // stops the animation and releases ads.
            finish();
        }
    };

    private final IOnEventMainThreadSubscriber<TitleColorEvent> titleTintSubscriber = new IOnEventMainThreadSubscriber<TitleColorEvent>() {
        @Override
        public void onEventMainThread(TitleColorEvent event) {
            if (titleBar != null) {
                // Tints the title with a fixed ARGB colour; the null check skips the event when
                // the title view is absent.
                titleBar.setBackgroundColor(0xFF76B54B);
            }
        }
    };

    private final IOnEventMainThreadSubscriber<AdShownEvent> adShownSubscriber = new IOnEventMainThreadSubscriber<AdShownEvent>() {
        @Override
        public void onEventMainThread(AdShownEvent event) {
            // Records tracker stage 2 whenever an ad is reported shown.
            stageTracker.recordStage(2);
        }
    };
    private final IOnEventMainThreadSubscriber<CleanFinishEvent> cleanFinishSubscriber = new IOnEventMainThreadSubscriber<CleanFinishEvent>() {
        @Override
        public void onEventMainThread(CleanFinishEvent event) {
            // createIntent never sets "done_activity_intent_extra", so intents built there take
            // the first branch and show the cleaned size. Any non-zero value shows 0 with the
            // "nothing cleaned" tip.
            processView.setVisibility(View.GONE);
            Intent intent = getIntent();
            if (intent == null || intent.getIntExtra("done_activity_intent_extra", 0) == 0) {
                tipsView.showTips(CleanDataHelper.getInstance(CleanDoneActivity.this).getCleanSize(), CleanDoneActivity.this.getResources().getString(R.string.clean_done_tips));
            } else {
                tipsView.showTips(0L, CleanDoneActivity.this.getResources().getString(R.string.clean_done_none_tips));
            }

            // Resets the stage tracker and clears cleaning, so the next back press leaves the page
            // instead of only dismissing tips.
            stageTracker.reset();
            cleaning = false;

            if (!backHandled) {
                StatEvent statEvent = new StatEvent("clean_can");
                statEvent.value = "1";
                LeadStatistic.upload(statEvent);
            }

            if (functionAdController == null) {
                functionAdController = new FunctionAdController(CleanDoneActivity.this, contentView, new CleanDoneAdRequest(CleanDoneActivity.this));
            }
        }
    };

    public boolean isFirstCleanFlow() {
        return getIntent().getBooleanExtra("done_activity_intent_extra_first_clean", false);
    }

    /**
     * 展示插屏或者 coin ad 全屏
     */
    private void showCoinAdIfNeeded() {
        // At most one overlay exists at a time; repeated calls after it is attached do nothing.
        if (coinAdView != null) {
            return;
        }
        boolean isFirstClean = isFirstCleanFlow();
        String position = isFirstClean ? "" : "";

        // 判断 coin ad enabled
        boolean canShow = isFirstClean ? CoinAdStatus.isFirstCleanRewardEnabled() : CoinAdStatus.isRewardEnabled();
        // The overlay is shown only when coin ads are supported, the scene's reward is enabled,
        // reward times remain and this is not the first-clean flow.
        boolean supportCoinAd = CoinAdHelper.isEnabled();
        boolean isReady = CoinAdHelper.hasRemainingTimes();

        int statusCode = isFirstClean ? 1 : 2;
        if (supportCoinAd && canShow && isReady && !isFirstClean) {
            // Inflated with attachToRoot false and added explicitly on the next lines, so the
            // overlay sits on top of contentView.
            coinAdView = (CoinAdContainerView) LayoutInflater.from(this).inflate(R.layout.layout_coin_ad_full_view, contentView, false);
            coinAdView.setDoubleClickFrom(2);
            if (isFirstCleanFlow()) {
                coinAdView.setPointByStatus(CoinAdContainerView.Status.firstClean);
            }
            contentView.addView(coinAdView);
            coinAdView.setRewardEnable(!isFirstClean, isFirstClean);
            int scene = isFirstClean ? 1 : 2;
            // The enabled state is read again just before requesting, after the overlay is set up.
            canShow = isFirstClean ? CoinAdStatus.isFirstCleanRewardEnabled() : CoinAdStatus.isRewardEnabled();
            // If the page is already finishing, no ad is requested and a failure with code 3 is
            // reported instead.
            if (!isFinishing()) {
                // 请求广告
                if (coinAdView.loadAd(this, "9") && canShow) {
                    // The reward request needs both a successful overlay load and canShow. It
                    // subscribes on an RxJava io thread, and the result comes back on the main
                    // thread to rewardCoins.
                    CoinAdHelper.requestReward(this, scene).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(o -> rewardCoins(o));
                    UsageStatistic.logLucyDogAdShow();
                    CoinAdStatus.markRewardRequested();
                }
                // The frame report is sent whether or not the reward request went out.
                UsageStatistic.reportRewardedFrame(statusCode);
            } else {
                UsageStatistic.reportRewardedFail(statusCode, 3);
            }
        } else {
            // Fallback when no overlay is shown: the first-clean interstitial, or the normal one
            // only while the done list is disabled.
            if (isFirstClean) {
                CommerceAdHelper.tryShowFirstCleanInterstitial(this, position);
            } else {
                if (!CleanStateHolder.getInstance().isDoneListEnabled()) {
                    CommerceAdHelper.tryShowInterstitial(this, position);
                }
            }
            // When coin ads are supported and enabled but no overlay is shown, a failure is still
            // reported: code 1 with no network, code 2 otherwise.
            if (supportCoinAd && canShow) {
                if (!NetUtil.isNetWorkAvailable(SecureApplication.getAppContext())) {
                    UsageStatistic.reportRewardedFail(statusCode, 1);
                } else {
                    UsageStatistic.reportRewardedFail(statusCode, 2);
                }
            }
        }
    }

    private void rewardCoins(Object object) throws Exception {
        // Declared to throw Exception so it fits as the RxJava consumer; a zero or negative count
        // shows nothing.
        int rewardCoins = CoinAdHelper.parseReward(object);
        // Back may have closed the overlay before the reward came.
        if (rewardCoins > 0 && coinAdView != null) {
            coinAdView.showReward(rewardCoins);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_clean_done);
        // Subscribers are registered before the views below are assigned; they are all removed
        // together in onDestroy.
        eventBus.register(taskEventSubscriber, cleanEventSubscriber, dismissSubscriber, titleTintSubscriber, adShownSubscriber, cleanFinishSubscriber, boostEventSubscriber);

        contentView = (ViewGroup) findViewById(R.id.clean_done_content_view);
        // Gives AdViewHolder its container; finish sets it back to null.
        AdViewHolder.setContainer(contentView);
        processView = new CleanProcessView(findViewById(R.id.clean_done_process_layout));
        doneResultView = new BoostDoneView(findViewById(R.id.clean_done_done_layout), 1, 21);
        titleBar = (CommonTitle) findViewById(R.id.clean_done_title_layout);
        // The title starts transparent and keeps its cleaning style until CleanBoostEvent applies
        // the done style.
        titleBar.setBackGroundTransparent();
        titleBar.setTitleName(R.string.clean_main_act_title);
        titleBar.applyStyle();
        titleBar.setBackVisibility(View.VISIBLE);
        tipsView = new CleanTipsView(CleanDoneActivity.this);

        animScene = new AnimScene(this);
        animView = (BoostAnimView) findViewById(
                R.id.clean_done_anim_view);
        finishLottieView = (LottieAnimationView) findViewById(
                R.id.clean_finish_lottie_anim_view);
        doneLottieView = (LottieAnimationView) findViewById(
                R.id.clean_done_lottie_anim_view);
        subTitleView = (TextView) findViewById(
                R.id.clean_done_lottie_anim_sub_title);

        // When the done animation ends, the frame is highlighted for 500 ms and the list page is
        // scheduled after 1500 ms. The boost animation then starts.
        doneLottieView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                HighlightUtil.getInstance().highlight(findViewById(R.id.fl_clean_done_lottie_anim), 500);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Checked when the delayed task runs, not when it was posted, so the page
                        // may have closed or the flag changed during the 1.5 s delay.
                        if (CleanStateHolder.getInstance().isDoneListEnabled() && !isFinishing()) {
                            CommerceAdHelper.loadNativeCpuAd(7);
                            Intent newIntent = new Intent(CleanDoneActivity.this, CleanDoneListActivity.class);
                            // String concatenation sends "null" if CleanBoostEvent has not arrived
                            // yet.
                            newIntent.putExtra("Size", "" + lastCleanSize);
                            newIntent.putExtra("Banner", "2");
                            newIntent.putExtra("Interstitial", "2");
                            startActivity(newIntent);
                            overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_out_bottom);

                        }
                    }
                }, 1500L);
                // The scene must be set before startAnim so the view knows what to play.
                animView.setAnimScene(animScene);
                animView.startAnim();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // Starts at once on create, so the animation runs while the clean is still in progress.
        doneLottieView.playAnimation();

        titleBar.setOnBackListener(this);
        doneResultView.setListener(this);
        // Starts the count-up right after the listeners are wired.
        startSizeAnimation();

        // Reports the finish with the stored "key_of_in_clean" value, defaulting to 1.
        UsageStatistic.reportCleanFinish(AppComponents.getInstance().getPreferences().getInt("key_of_in_clean", 1));
        // A non-zero guide value is reported here; onDestroy reports it again and resets it to 0,
        // so later openings skip both reports.
        if (AppComponents.getInstance().getPreferences().getInt("key_clean_guide", 0) != 0) {
            UsageStatistic.reportCleanGuiFinish(AppComponents.getInstance().getPreferences().getInt("key_clean_guide", 0));
        }

        // The clean reward is prepared only outside the first-clean flow, matching the overlay
        // condition in showCoinAdIfNeeded.
        if (!isFirstCleanFlow()) {
            CoinAdStatus.prepareCleanReward();
        }
        CoinAdStatus.setState(0);
        // Both pools are warmed up now, so the isCached check in the CleanBoostEvent handler may
        // find a ready ad.
        CommerceAdHelper.getAioInterstitialPool().preload(this);
        CommerceAdHelper.getViewAdPool().prepare(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets the one-second click throttle each time the page comes back to the foreground.
        clickGuard.reset();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (AppComponents.getInstance().getPreferences().getInt("key_clean_guide", 0) != 0) {
            UsageStatistic.reportCleanGuiFinishMain(AppComponents.getInstance().getPreferences().getInt("key_clean_guide", 0));
            AppComponents.getInstance().getPreferences().putInt("key_clean_guide", 0);
        }

        eventBus.unregisterAll();
        releaseAdController();
        // Removes the inline banner listener if loadAdInline registered one.
        CommerceAdHelper.removeViewAdListener(inlineAdListener);
        if (doneResultView != null) {
            doneResultView.release();
        }
    }

    /**
     * 开始数字动画
     */
    private void startSizeAnimation() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // Counts from 0 to cleanSize over 3500 ms with an accelerating curve. A missing or
        // non-positive size skips the animation and leaves the texts as laid out.
        int cleanSize = intent.getIntExtra("done_activity_intent_delete_size", 0);
        LogUtils.d("CleanDoneActivity", "updateCleaningSize: 获取到的 cleanSize = " + cleanSize);
        if (cleanSize <= 0) {
            return;
        }

        sizeAnimator.setIntValues(0, cleanSize);
        sizeAnimator.setDuration(3500L);
        sizeAnimator.setInterpolator(new AccelerateInterpolator());
        sizeAnimator.start();
        sizeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame's int value is clamped to at least 0, formatted once, and written to
                // both size texts so they always match.
                int value = (Integer) animation.getAnimatedValue();
                FileSizeFormatter.SizeInfo sizeInfo = FileSizeFormatter.format(value >= 0 ? value : 0L);
                processView.sizeTextView.setText(sizeInfo.getText());
                subTitleView.setText(sizeInfo.getText());
            }
        });

    }

    /**
     * 展示清理结果
     */
    private void showCleanResult(String size, boolean isNoSize) {
        // The finish animation plays once, with no repeat, only when lottieShown is true.
        if (lottieShown) {
            finishLottieView.setRepeatCount(0);
            finishLottieView.setVisibility(View.VISIBLE);
            finishLottieView.playAnimation();
        }

        // With no size, only the description changes and the title keeps its previous text.
        if (isNoSize) {
            doneResultView.setDescText(getResources().getString(R.string.clean_done_none_tips));
        } else {
            doneResultView.setTitle(size);
            doneResultView.setDescText(getResources().getString(R.string.clean_done_tips));
        }
    }

    /**
     * format file size
     *
     * @param rawFileSize 原始文件大小
     */
    private String formatSize(long rawFileSize) {
        // Value and unit are joined with no separator between them.
        FileSizeFormatter.SizeInfo sizeInfo = FileSizeFormatter.format(rawFileSize);
        return sizeInfo.value + sizeInfo.unit.toString();
    }

    private void releaseAdController() {
        if (functionAdController != null) {
            functionAdController.destroy();
            functionAdController = null;
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Stage 3 is recorded on each stop once the done view exists.
        if (doneResultView != null) {
            stageTracker.recordStage(3);
        }
    }

    @Override
    public void onBackClick() {

        // Back clicks within the throttle window are ignored.
        if (!clickGuard.isClickable()) {
            return;
        }
        // During cleaning, back records click position 1, dismisses the tips and keeps the page
        // open.
        if (cleaning) {
            recordCleanClick(1);
            backHandled = true;
            tipsView.dismiss();
            return;
        }

        // The rate event is posted before leaving, with or without a reward click.
        postRateEvent();
        // After a reward click, the flag is cleared and only this page closes; otherwise the app
        // returns to the main screen first.
        if (CoinAdStatus.isRewardClicked()) {
            CoinAdStatus.setRewardClicked(false);
            this.finish();
        } else {
            returnToMain();
            finish();
        }
    }

    private void returnToMain() {
        // Finishes every stacked activity other than SecureMainActivity, then brings the main
        // screen forward with CLEAR_TOP.
        ActivityStack.getInstance().finishActivities(CleanDoneActivity::isNotMainActivity);

        Intent intent = new Intent(this, SecureMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private static Boolean isNotMainActivity(Activity activity) {
        return !(activity instanceof SecureMainActivity);
    }

    /**
     * Called from the dismiss subscriber, finishDone and both back paths; it stops the boost
     * animation and releases ads before the platform finish.
     */
    @Override
    public void finish() {
        // 停止动画
        animView.stopAnim();
        releaseAdController();
        AdViewHolder.setContainer(null);
        super.finish();
    }

    @Override
    public void onBackPressed() {
        if (!clickGuard.isClickable()) {
            return;
        }
        // Same as the title back button but recorded as click position 2.
        if (cleaning) {
            recordCleanClick(2);
            backHandled = true;
            tipsView.dismiss();
            return;
        }

        // Each press removes one layer in order: the shown ad first, then a visible coin overlay,
        // and only then does the page leave.
        if (AdViewHolder.isShowing()) {
            AdViewHolder.dismiss();
            return;
        }

        // Nulling coinAdView lets showCoinAdIfNeeded attach a new overlay later and makes a late
        // reward show nothing.
        if (coinAdView != null && coinAdView.getVisibility() == View.VISIBLE) {
            coinAdView.removeAllViews();
            contentView.removeView(coinAdView);
            coinAdView = null;
            return;
        }

        postRateEvent();
        if (CoinAdStatus.isRewardClicked()) {
            CoinAdStatus.setRewardClicked(false);
            this.finish();
        } else {
            returnToMain();
            finish();
        }

        super.onBackPressed();

    }

    private void postRateEvent() {
        // Posts on the global bus with the cleaned size read through the application context, so
        // it does not depend on this activity.
        SecureApplication.getGlobalEventBus().post(new CleanRateEvent(2,
                CleanDataHelper.getInstance(SecureApplication.getAppContext()).getCleanSize()));
    }

    private void recordCleanClick(int clickPos) {
        // Uploads the back-click stat with the click position as value and category "1".
        StatEvent statEvent = new StatEvent("clean_inteclean_cli");
        statEvent.value = "" + clickPos;
        statEvent.category = "1";
        LeadStatistic.upload(statEvent);
    }

    /** The done panel's ad flow ended: the page closes. */
    @Override
    public void finishDone() {
        finish();
    }

    /**
     * Registers a one-shot listener on the pool's cached ad and returns result[0] at once, which
     * is still 0. The single-element array lets the anonymous listener write the status, and the
     * existing comment below handles status 2.
     */
    private int loadAdInline() {
        LogUtils.i("", "");
        FrameLayout doneAdContainer = (FrameLayout) findViewById(R.id.clean_done_ad_container);

        boolean isFirstClean = isFirstCleanFlow();
        int[] result = new int[1];
        String statusCode = isFirstClean ? "1" : "2";
        inlineAdListener = new AdLoader.AdLoadListener() {
            @Override
            public void onAdLoaded(AdLoader loader, AdResult adResult) {
                result[0] = CommerceAdHelper.getViewAdPool().showAd(CleanDoneActivity.this, doneAdContainer, statusCode, null);
                LogUtils.i("", "");
                // The caller has had 0 by now: a self-sized ad hides the progress here.
                if (result[0] == 2) {
                    findViewById(R.id.common_result_container).setVisibility(View.INVISIBLE);
                }
                // The listener removes itself after the first load, so the ad is shown into the
                // container only once.
                CommerceAdHelper.getViewAdPool().getCachedAd().removeListener(this);
            }
        };
        // The listener is also stored in inlineAdListener so onDestroy can remove it if no load
        // ever came.
        CommerceAdHelper.getViewAdPool().getCachedAd().addLoadListener(inlineAdListener);
        return result[0];
    }
}
