package com.ralrobex.function.wechatluckymoney;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The WeChat red packet helper's settings screen. Minimal: a later issue fills it.
 */
public class WeChatLuckyMoneySettingsActivity extends Activity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, WeChatLuckyMoneySettingsActivity.class));
    }
}
