package com.bytedance.msdk.api.splash;

import com.bytedance.msdk.api.AdError;

/** Stand-in for the Pangle mediation (GroMore) SDK's splash load callback. */
public interface TTSplashAdLoadCallback {
    void onSplashAdLoadFail(AdError error);

    void onSplashAdLoadSuccess();

    void onAdLoadTimeout();
}
