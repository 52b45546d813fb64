package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;

/** Stand-in for the Pangle ad SDK's draw (full-screen feed) ad: its view is the placeholder ad. */
public class TTDrawFeedAd extends TTFeedAd {

    public interface DrawVideoListener {
        void onClickRetry();

        void onClick();
    }

    public TTDrawFeedAd(Context context) {
        super(context);
    }

    public void setDrawVideoListener(DrawVideoListener listener) {
    }

    public void setActivityForDownloadApp(Activity activity) {
    }
}
