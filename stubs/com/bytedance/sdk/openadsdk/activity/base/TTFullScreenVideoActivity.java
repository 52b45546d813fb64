package com.bytedance.sdk.openadsdk.activity.base;

import android.app.Activity;

/** Stand-in for the Pangle ad SDK's own video activity (named only; the stand-in shows no activity). */
public class TTFullScreenVideoActivity extends Activity {
}
