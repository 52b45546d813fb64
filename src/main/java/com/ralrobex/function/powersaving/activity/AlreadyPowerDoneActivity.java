/*
 * Reuses AlreadyBoostDoneActivity's screen and swaps in the power saving message through
 * getMessage(); start() opens it from any activity.
 */
package com.ralrobex.function.powersaving.activity;

import android.app.Activity;
import android.content.Intent;

import com.garvira.R;
import com.ralrobex.function.boost.activity.AlreadyBoostDoneActivity;

/**
 * The screen shown when power saving ran a moment ago: says so; back leaves it.
 */
public class AlreadyPowerDoneActivity extends AlreadyBoostDoneActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AlreadyPowerDoneActivity.class));
    }

    @Override
    protected int getMessage() {
        return R.string.power_already_done;
    }
}
