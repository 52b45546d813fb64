package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import adstandin.PlaceholderAd;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Pangle ad SDK's native ad: title "Ad", a solid-coloured image; the app's own
 * views show it, the click views report clicks and the creative views creative clicks.
 */
public class TTNativeAd {
    private static final String IMAGE = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAYAAACp8Z5+AAAAEklEQVR42mN4EcnzHxkzkC4AAOJAJMEKy/1OAAAAAElFTkSuQmCC";
    final Context context;
    final PlaceholderAd ad = new PlaceholderAd(this, 0xFFE8590C, false);
    private AdInteractionListener listener;
    private View view;

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }

    public TTNativeAd(Context context) {
        this.context = context;
        ad.setListener(event -> {
            if (listener == null || event == PlaceholderAd.CLOSE || event == PlaceholderAd.VIDEO_END) {
                return false;
            }
            if (event == PlaceholderAd.SHOW) {
                listener.onAdShow(this);
            } else if (event == PlaceholderAd.CLICK) {
                listener.onAdClicked(view, this);
            } else {
                listener.onAdCreativeClick(view, this);
            }
            return true;
        });
    }

    /**
     * Title, description, button text and images are fixed here, while the real SDK gives each
     * ad's own.
     */
    public String getTitle() {
        return "Ad";
    }

    public String getDescription() {
        return "Placeholder ad";
    }

    public String getButtonText() {
        return "Open";
    }

    public TTImage getIcon() {
        return new TTImage(IMAGE);
    }

    public List<TTImage> getImageList() {
        return Collections.singletonList(new TTImage(IMAGE));
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener) {
        this.listener = listener;
        view = container;
        ad.watch(container, clickViews, PlaceholderAd.CLICK);
        ad.watch(null, creativeViews, PlaceholderAd.CREATIVE_CLICK);
    }
}
