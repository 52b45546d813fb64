package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.content.Intent;

import adstandin.AdPageActivity;
import adstandin.PlaceholderAd;

/** Stand-in for the GDT (Tencent ad) SDK's reward video: the placeholder ad on the SDK's own page, whatever the context. */
public class RewardVideoAD {
    private final Context context;
    private final RewardVideoADListener listener;
    private final PlaceholderAd ad = new PlaceholderAd(this, 0xFF1E6FD9, true);
    private boolean shown;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        this.context = context;
        this.listener = listener;
        ad.setListener(event -> {
            if (listener == null || event == PlaceholderAd.CREATIVE_CLICK) {
                return false;
            }
            if (event == PlaceholderAd.SHOW) {
                listener.onADShow();
            } else if (event == PlaceholderAd.CLICK) {
                listener.onADClick();
            } else if (event == PlaceholderAd.VIDEO_END) {
                listener.onVideoComplete();
            } else {
                listener.onADClose();
            }
            return true;
        });
    }

    /**
     * Never calls onError, unlike GDT, which reports a failed load there.
     */
    public void loadAD() {
        PlaceholderAd.post(() -> {
            if (listener != null) {
                listener.onADLoad();
            }
        });
    }

    public boolean hasShown() {
        return shown;
    }

    public void showAD() {
        shown = true;
        AdPageActivity.next = ad;
        context.getApplicationContext().startActivity(new Intent(context, AdPageActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
