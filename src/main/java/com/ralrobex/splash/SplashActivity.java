/*
 * Launch screen that either hands off to PrivacyActivity, or runs a 6-second wait with rotating
 * hints and a progress bar while a splash ad loads, then opens SecureMainActivity. delayHandler
 * carries the deadlines: message 1 is a 6 s fallback, replaced by message 2 at 5 s once an ad
 * loads, and both end in enterMainActivity. enterMainActivity is guarded by mainStarted, so the
 * timers, the back key and the return from an ad click can all call it. adContainer is created in
 * initViews during the base onCreate and gets load events through adListener.
 */
package com.ralrobex.splash;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.ralrobex.ad.commerce.CommerceAdHelper;
import com.ralrobex.ad.commerce.splash.AdConfigHelper;
import com.ralrobex.ad.commerce.splash.AdSdkController;
import com.ralrobex.ad.commerce.splash.SplashAdContainer;
import com.ralrobex.ad.commerce.splash.SplashAdListener;
import com.ralrobex.eventbus.event.ConfigEvent;
import com.ralrobex.eventbus.event.PrivacyAgreedEvent;
import com.ralrobex.function.clean.config.CleanConfig;
import com.ralrobex.privacy.PrivacyConsent;
import com.ralrobex.view.GradientRoundProgress;
import com.cs.bd.commerce.util.LogUtils;
import com.cs.bd.commerce.util.NetUtil;
import com.garvira.R;
import com.garvira.application.SecureApplication;
import com.garvira.core.bgs.BgsHelper;
import com.garvira.data.AppConfig;
import com.garvira.statistic.UsageStatistic;
import com.garvira.ui.activity.main.SecureMainActivity;
import com.garvira.util.ThreadOption;

import flow.frame.ad.loader.AdLoader;
import flow.frame.ad.loader.AdResult;

public class SplashActivity extends BaseSplashActivity implements  SplashAdListener, SplashHandler.MessageCallback {
    /**
     * Set by the first enterMainActivity call; later calls and late ad loads see it and do
     * nothing.
     */
    private boolean mainStarted;
    /**
     * Set when the user clicks the ad; onResume then treats coming back as the signal to enter the
     * main screen.
     */
    private boolean adClicked;
    /**
     * True only after adContainer.show succeeded; if it is still false on exit, a failure reason
     * is reported.
     */
    private boolean adShown;
    //开屏广告
    private SplashAdContainer adContainer;
    /**
     * Three hint strings cycled by the countdown; between ticks hintIndex stays in 0..2.
     */
    int[] hintResIds = new int[3];
    int hintIndex;
    CountDownTimer countDownTimer;
    private TextView countdownText;
    private TextView hintText;
    private GradientRoundProgress progressBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        BgsHelper.startHoldTask(this);
        setPreCreateFlag(false);
        // The base onCreate sets the layout and calls initViews, so adContainer exists, and
        // hint_text and process_bar can be found, only after this line.
        super.onCreate(savedInstanceState);
        UsageStatistic.reportAppLaunch(Build.BRAND);
        hintResIds[0] = R.string.hint_one;
        hintResIds[1] = R.string.hint_two;
        hintResIds[2] = R.string.hint_three;
        hintIndex = 0;
        hintText = this.findViewById(R.id.hint_text);
        progressBar = this.findViewById(R.id.process_bar);
        if (shouldShowPrivacy()) {
            showPrivacyPage();
        } else {
            // This path attaches the ad listener and arms the 6 s fallback. The privacy path skips
            // it and rearms the timers in onActivityResult instead.
            if (adContainer != null) {
                adContainer.destroy();
                adContainer.reset();
                adContainer.setAdListener(adListener);
            }
            SecureApplication.getGlobalEventBus().register(this);
            UsageStatistic.reportRetention("" + AppConfig.getInstance().getDaysSinceFirstActive());
            startCountdown();
            delayHandler.sendEmptyMessageDelayed(1, 6000L);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adClicked) {
            LogUtils.i("SplashAdContainer", "onResume enterApp");
            // 再次回到前台时进入首页
            enterMainActivity();
        } else {
            LogUtils.i("SplashAdContainer", "onResume not from click");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initViews() {
        countdownText = findViewById(R.id.ad_count_down_text);
        adContainer = new SplashAdContainer(this);
    }

    private void skipAd() {
        countdownText.setVisibility(View.GONE);
        adContainer.reset();

        enterMainActivity();
    }

    @Override
    public void onBackPressed() {

        // A child in splashContainer means an ad is on screen, so back skips into the main screen
        // instead of closing.
        if (splashContainer.getChildCount() > 0) {
            skipAd();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adContainer != null) {
            adContainer.destroy();
        }
        // Clears any pending message 1 or 2, so enterMainActivity cannot run after destruction.
        delayHandler.removeCallbacksAndMessages(null);
        AdConfigHelper.sdkHolder.release();
        AdSdkController.instance.clear();
        SecureApplication.getGlobalEventBus().unregister(this);
    }

    private final SplashHandler delayHandler = new SplashHandler(this);

    @Override
    public void handleMsg(Message msg) {
        // 1 is the 6 s fallback and 2 the 5 s limit after an ad loads; other codes are ignored.
        if (msg.what == 1 || msg.what == 2) {
            enterMainActivity();
        }
    }

    private void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void startCountdown() {
        // Cancelling first keeps a single timer when the countdown restarts after the privacy
        // page.
        cancelCountdown();
        countDownTimer = new CountDownTimer(6000L, 2000L) {
            @Override
            public void onTick(long l) {
                if (isFinishing()) {
                    return;
                }
                // Example: with hintIndex 2, hint_three is shown, the index becomes 3, and the
                // modulo wraps it to 0.
                hintText.setText(getResources().getString(hintResIds[hintIndex++]));
                hintIndex %= hintResIds.length;
            }

            @Override
            public void onFinish() {
            }
        }.start();
        progressBar.setMax(100);
        // Fills the 100-step bar over the same 6 s as the timer and the fallback message.
        ValueAnimator animator = ValueAnimator.ofInt(100);
        animator.setDuration(6000L);
        animator.addUpdateListener(animation -> updateProgress(animation));
        animator.start();
    }

    private void updateProgress(ValueAnimator animation) {
        progressBar.setProgress((int) animation.getAnimatedValue());
    }

    private boolean showSplashAd() {
        if (adContainer.show(splashContainer)) {
            adShown = true;
            UsageStatistic.reportOpenAdFrame();
            return true;
        }
        return false;
    }

    private void enterMainActivity() {
        // Does its work at most once per instance, however many paths trigger it.
        if (mainStarted) {
            return;
        }
        mainStarted = true;

        Intent mainIntent = new Intent(this, SecureMainActivity.class);
        startActivity(mainIntent);

        if (AdConfigHelper.isGdtAd() && adContainer != null) {
            splashContainer.setAlpha(0.01f);
            adContainer.reset();
            LogUtils.w("SplashAdContainer", "reset");
        }
        // Failure reason: "1" without network, "2" if the container reports an ad was requested,
        // "3" otherwise.
        if (!adShown) {
            if (!NetUtil.isNetWorkAvailable(this)) {
                UsageStatistic.reportOpenAdFail("1");
            } else {
                if (adContainer != null && adContainer.isAdRequested()) {
                    UsageStatistic.reportOpenAdFail("2");
                } else {
                    UsageStatistic.reportOpenAdFail("3");
                }
            }
        }
        // If consent is still pending, reaching the main screen records it the same way
        // PrivacyActivity.acceptPrivacy does.
        if (CleanConfig.shouldShowPrivacy()) {
            PrivacyConsent.setAgreed(true);
            PrivacyConsent.recordAgreement();
            SecureApplication.getGlobalEventBus().post(new PrivacyAgreedEvent());
        }
        if (adContainer != null) {
            adContainer.detach(splashContainer);
        }
        finish();
        overridePendingTransition(R.anim.zero, R.anim.zero);
    }

    private boolean shouldShowPrivacy() {
        return CleanConfig.shouldShowPrivacy();
    }

    private void showPrivacyPage() {
        Log.d("SplashAdContainer", "showPrivacyPage: ");
        Intent privacyIntent = new Intent(this, PrivacyActivity.class);
        startActivityForResult(privacyIntent, 10010, null);

        // Drops the pending fallback and the countdown so the main screen is not opened behind the
        // privacy page.
        delayHandler.removeCallbacksAndMessages(null);
        cancelCountdown();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Runs whatever result code PrivacyActivity returned, restarting the 6 s fallback and the
        // countdown.
        if (requestCode == 10010) {
            //隐私权限页面返回
            delayHandler.sendEmptyMessageDelayed(1, 6000L);
            startCountdown();
        }
    }

    @Override
    public void onCountdown(long leftTimes) {
        if (mainStarted) {
            return;
        }

        countdownText.setAlpha(1.0f);
        //剩余真实秒数
        int leftSeconds = (int) (leftTimes / 1000);
        countdownText.setText(getResources().getString(R.string.ad_count_down, leftSeconds));
    }

    @Override
    public void onAdFinished() {
        if (countdownText != null) {
            countdownText.setAlpha(0.01f);
        }
        // Opens the main screen directly; the failure reporting below matches enterMainActivity.
        Intent mainIntent = new Intent(SplashActivity.this, SecureMainActivity.class);
        startActivity(mainIntent);

        if (!adShown) {
            if (!NetUtil.isNetWorkAvailable(this)){
                UsageStatistic.reportOpenAdFail("1");
            } else {
                if (adContainer != null && adContainer.isAdRequested()) {
                    UsageStatistic.reportOpenAdFail("2");
                } else {
                    UsageStatistic.reportOpenAdFail("3");
                }
            }
        }
        finish();
        // Detaching is deferred by 100 ms, so it runs after finish() has been requested.
        ThreadOption.mainThread.post(() -> detachAdContainer(), 100L);
    }

    private void detachAdContainer() {
        if (adContainer != null) {
            adContainer.detach(splashContainer);
        }
    }

    private AdLoader.AdLoadListener adListener = new AdLoader.AdLoadListener() {
        @Override
        public void onAdClicked(AdLoader adLoader) {
            super.onAdClicked(adLoader);
            UsageStatistic.reportOpenAdAction();
            Log.d("SplashAdContainer", "onAdClicked");
            adClicked = true;
        }

        @Override
        public void onAdSkip(AdLoader adLoader) {
            super.onAdSkip(adLoader);
            Log.d("SplashAdContainer", "onAdSkip");
            LogUtils.d("SplashAdContainer", "onAdClosed: 开屏广告跳过" );
        }

        @Override
        public void onAdLoaded(AdLoader adLoader, AdResult adResult) {
            super.onAdLoaded(adLoader, adResult);
            // An ad that arrives while the screen is leaving is not shown; for GDT ads,
            // CommerceAdHelper.clearSplashAdContainer is called.
            if (mainStarted || isFinishing()) {
                LogUtils.w("SplashAdContainer", "界面跳转中，不展示广告");
                if (AdConfigHelper.isGdtAd()) {
                    LogUtils.w("SplashAdContainer", "GDT广告，重置requester");
                    CommerceAdHelper.clearSplashAdContainer();
                }
            } else {
                // Swaps the 6 s fallback for a 5 s limit measured from the load. Message 2 fires
                // even if showSplashAd returns false.
                delayHandler.removeMessages(1);
                delayHandler.sendEmptyMessageDelayed(2, 5000L);
                showSplashAd();
            }
        }
    };

    public void onEventMainThread(ConfigEvent event) {
    }

}
