/*
 * Adapts an SDK splash ad to the app's splash callbacks. It forwards show and click, and reports
 * both skip and time-over as a close. A static switch decides who counts down. With the switch on,
 * the SDK counts down. With it off, the SDK countdown is turned off and a local six-second timer
 * ticks each second once the splash view is placed.
 */
package com.ralrobex.ad.ads.provider;

import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.ralrobex.ad.ads.AdViewHelper;
import com.ralrobex.ad.ads.listener.AbstractSplashAd;
import com.ralrobex.ad.ads.listener.SplashAdProvider;
import com.ralrobex.ad.ads.listener.SplashCallback;
import com.cs.bd.ad.bean.AdModuleInfoBean;

/**
 * 开屏广告
 */

public class SplashCountdownProvider extends AbstractSplashAd<SplashCallback, TTSplashAd>
		implements SplashAdProvider {

	//为false时关闭SDK倒计时，改用本地倒计时
	private static boolean sdkCountdownEnabled = true;

	/**
	 * Runs for 6000 ms with 1000 ms ticks, so notifyProgress receives remaining times falling by
	 * about 1000 each tick, and notifyCountdownFinish follows at the end.
	 */
	private CountDownTimer countdownTimer = new CountDownTimer(6000L, 1000L) {
		@Override
		public void onTick(long millisUntilFinished) {
			// With adTarget null there is no one to report to, so the timer cancels itself and
			// onFinish never fires.
			if (adTarget != null) {
				notifyProgress(millisUntilFinished);
			} else {
				cancel();
			}
		}

		@Override
		public void onFinish() {
			notifyCountdownFinish();
		}
	};

	public SplashCountdownProvider(AdModuleInfoBean adModuleInfoBean,int adIndex) {
		super(adModuleInfoBean,adIndex);
	}

	@Override
	protected void bindAdObject(TTSplashAd splashAd) {
		splashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
			@Override
			public void onAdClicked(View view, int type) {
				notifyAdClick();
			}

			@Override
			public void onAdShow(View view, int type) {
				notifyAdShow();
			}

			@Override
			public void onAdSkip() {
				notifyAdClose();
			}

			@Override
			public void onAdTimeOver() {
				notifyAdClose();
			}
		});
		// The SDK is told not to count down only when the switch is off, which leaves the local
		// timer in charge.
		if(!sdkCountdownEnabled) {
			splashAd.setNotAllowSdkCountdown();
		}
	}

	@Override
	public void fillContainer(ViewGroup container) {
		View adView = adObject.getSplashView();
		if (adView != null) {
			AdViewHelper.attachAdView(container, adView);
			// Cancelling before starting restarts the full six seconds if the container is filled
			// again. After destroy the timer is null, so no restart happens.
			if(!sdkCountdownEnabled && countdownTimer != null ) {
				countdownTimer.cancel();
				countdownTimer.start();
			}
		}
	}

	@Override
	public void destroy() {
		super.destroy();
		if(countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}
	}
}
