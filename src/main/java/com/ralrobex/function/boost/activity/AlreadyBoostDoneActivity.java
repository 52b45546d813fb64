package com.ralrobex.function.boost.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The screen shown when memory was boosted a moment ago. Minimal: the boost issue fills it.
 */
public class AlreadyBoostDoneActivity extends Activity {

    public static void start(Context context) {
        Intent intent = new Intent(context, AlreadyBoostDoneActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
