package com.kwad.sdk.api.proxy.app;

import android.app.Activity;

/** Stand-in for the Kuaishou ad SDK's own video activity (named only; the stand-in shows no activity). */
public class KsRewardVideoActivity extends Activity {
}
