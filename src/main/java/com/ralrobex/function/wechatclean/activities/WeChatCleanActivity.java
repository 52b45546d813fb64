package com.ralrobex.function.wechatclean.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The WeChat clean screen. Minimal: a later issue fills it.
 */
public class WeChatCleanActivity extends Activity {

    public static void start(Activity activity, int from) {
        activity.startActivity(new Intent(activity, WeChatCleanActivity.class));
    }
}
