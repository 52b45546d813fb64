package com.cs.bd.ad.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/** Stand-in for the cs.bd ad SDK's request context: the application context with the activity showing the ad. */
public class SdkAdContext extends ContextWrapper {
    private final Activity activity;

    public SdkAdContext(Context context, Activity activity) {
        super(context);
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public boolean needPassActivity2FbNativeAd() {
        return true;
    }
}
