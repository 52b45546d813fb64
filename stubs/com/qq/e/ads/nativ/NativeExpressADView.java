package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import adstandin.PlaceholderAd;

/** Stand-in for the GDT (Tencent ad) SDK's express native ad view: the placeholder ad itself. */
public class NativeExpressADView extends FrameLayout {

    public NativeExpressADView(Context context) {
        super(context);
        new PlaceholderAd(this, 0xFF1E6FD9, false).fill(this);
    }

    /**
     * Does nothing here; in GDT, render draws the express ad and reports success or failure.
     */
    public void render() {
    }

    public void destroy() {
    }
}
