package com.bytedance.sdk.openadsdk.core.nativeexpress;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for the Pangle ad SDK's video view inside an express ad (the stand-in's ads hold none). */
public class ExpressVideoView extends FrameLayout {

    public ExpressVideoView(Context context) {
        super(context);
    }
}
