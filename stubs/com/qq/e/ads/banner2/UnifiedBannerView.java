package com.qq.e.ads.banner2;

import android.content.Context;
import android.widget.FrameLayout;

import adstandin.PlaceholderAd;

/** Stand-in for the GDT (Tencent ad) SDK's banner view: the placeholder ad itself. */
public class UnifiedBannerView extends FrameLayout {

    public UnifiedBannerView(Context context) {
        super(context);
        new PlaceholderAd(this, 0xFF1E6FD9, false).fill(this);
    }
}
