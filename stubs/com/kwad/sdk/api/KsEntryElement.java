package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import adstandin.PlaceholderAd;

/** Stand-in for the Kuaishou ad SDK's content entry: its view is the placeholder; a tap opens the feed. */
public class KsEntryElement {
    private final PlaceholderAd ad = new PlaceholderAd(this, 0xFF7B3FC4, false);

    public interface OnFeedClickListener {
        void handleFeedClick(int entryType, int position, View view);
    }

    public View getEntryView(Context context, OnFeedClickListener listener) {
        View view = ad.view(context);
        ad.setListener(event -> {
            if (event == PlaceholderAd.CLICK && listener != null) {
                listener.handleFeedClick(getEntryViewType(), 0, view);
                return true;
            }
            return false;
        });
        return view;
    }

    public int getEntryViewType() {
        return 1;
    }

    public void setEnableSlideAutoOpen(boolean enable) {
    }
}
