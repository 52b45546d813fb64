package com.ralrobex.function.powersaving.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The screen shown when power saving ran a moment ago. Minimal: the power saving issue fills it.
 */
public class AlreadyPowerDoneActivity extends Activity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AlreadyPowerDoneActivity.class));
    }
}
