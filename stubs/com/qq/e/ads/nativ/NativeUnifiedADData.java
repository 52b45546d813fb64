package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.widget.NativeAdContainer;

import adstandin.PlaceholderAd;

import java.util.List;

/**
 * Stand-in for the GDT (Tencent ad) SDK's native ad data: title "Ad", a solid-coloured image;
 * the app's own views show it and take its clicks.
 */
public class NativeUnifiedADData {
    private static final String IMAGE = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAYAAACp8Z5+AAAAEklEQVR42mOQy7/5HxkzkC4AAP64JlEsswrEAAAAAElFTkSuQmCC";
    private final PlaceholderAd ad = new PlaceholderAd(this, 0xFF1E6FD9, false);
    private NativeADEventListener listener;

    public NativeUnifiedADData() {
        ad.setListener(event -> {
            if (listener == null || (event != PlaceholderAd.SHOW && event != PlaceholderAd.CLICK)) {
                return false;
            }
            if (event == PlaceholderAd.SHOW) {
                listener.onADExposed();
            } else {
                listener.onADClicked();
            }
            return true;
        });
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }

    public String getTitle() {
        return "Ad";
    }

    public String getIconUrl() {
        return IMAGE;
    }

    public String getImgUrl() {
        return IMAGE;
    }

    /**
     * logoParams is ignored and no ad logo is added, unlike GDT, which places its logo in the
     * container with these params.
     */
    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams, List<View> clickViews) {
        ad.watch(container, clickViews, PlaceholderAd.CLICK);
    }

    public void destroy() {
    }
}
