package com.bytedance.sdk.openadsdk.core.widget.webview;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for the Pangle ad SDK's web view inside an express ad (the stand-in's ads hold none). */
public class SSWebView extends FrameLayout {

    public SSWebView(Context context) {
        super(context);
    }
}
