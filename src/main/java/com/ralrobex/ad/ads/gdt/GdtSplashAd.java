/*
 * Times the SDK splash ad: filling the container restarts a countdown, whose end is reported
 * through notifyCountdownFinish, and destroy stops and drops the timer.
 */
package com.ralrobex.ad.ads.gdt;

import android.os.CountDownTimer;
import android.view.ViewGroup;

import com.ralrobex.ad.ads.listener.AbstractSplashAd;
import com.ralrobex.ad.ads.listener.SplashAdProvider;
import com.ralrobex.ad.ads.listener.SplashCallback;
import com.cs.bd.ad.bean.AdModuleInfoBean;
import com.qq.e.ads.splash.SplashAD;

public class GdtSplashAd extends AbstractSplashAd<SplashCallback, SplashAD> implements SplashAdProvider {

    // Ends the splash after six seconds unless the target is gone first
    private CountDownTimer countDownTimer = new CountDownTimer(6000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // adTarget is checked once per one-second tick; once it is null the countdown stops
            // and no finish is reported.
            if (adTarget == null) {
                cancel();
            }
        }

        @Override
        public void onFinish() {
            notifyCountdownFinish();
        }
    };

    public GdtSplashAd(AdModuleInfoBean adModuleInfoBean, int index) {
        super(adModuleInfoBean, index);
    }

    @Override
    protected void bindAdObject(SplashAD entry) {
    }

    @Override
    public void fillContainer(ViewGroup container) {
        // Cancelling first makes each call restart the six-second countdown from the beginning;
        // the null check covers calls after destroy.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.start();
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // With the field null, later fillContainer and destroy calls skip the timer.
            countDownTimer = null;
        }
    }
}
