package com.bytedance.msdk.api.splash;

/** Stand-in for the Pangle mediation (GroMore) SDK's splash listener. */
public interface TTSplashAdListener {
    void onAdShow();

    void onAdClicked();

    void onAdSkip();

    void onAdDismiss();
}
