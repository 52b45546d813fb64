package com.qq.e.ads.nativ;

import android.content.Context;

import adstandin.PlaceholderAd;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the GDT (Tencent ad) SDK's native ad loader: answers with placeholder ads. */
public class NativeUnifiedAD {
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String appId, String posId, NativeADUnifiedListener listener) {
        this.listener = listener;
    }

    public void setVideoPlayPolicy(int policy) {
    }

    public void setVideoADContainerRender(int render) {
    }

    /**
     * Never calls onNoAD, unlike GDT, which requests the ads for posId and reports a failure
     * there.
     */
    public void loadData(int count) {
        PlaceholderAd.post(() -> {
            List<NativeUnifiedADData> ads = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                ads.add(new NativeUnifiedADData());
            }
            listener.onADLoaded(ads);
        });
    }
}
