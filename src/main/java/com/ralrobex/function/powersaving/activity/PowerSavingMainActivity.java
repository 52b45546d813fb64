package com.ralrobex.function.powersaving.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The power saving screen. Minimal: the power saving issue fills it.
 */
public class PowerSavingMainActivity extends Activity {

    public static Intent createIntent(Activity activity, float cpuTempIncrease, int cpuLoad) {
        return new Intent(activity, PowerSavingMainActivity.class);
    }
}
