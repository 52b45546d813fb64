/*
 * A plain titled page built by CommonTitle.showSimplePage with the red packet tool's title string;
 * start() is how other screens open it.
 */
package com.ralrobex.function.wechatluckymoney;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.garvira.R;
import com.ralrobex.common.ui.CommonTitle;

/**
 * The WeChat red packet helper's settings screen: its title; back leaves it.
 */
public class WeChatLuckyMoneySettingsActivity extends Activity {

    /**
     * Started from the caller's activity, so it opens in that activity's task.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, WeChatLuckyMoneySettingsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonTitle.showSimplePage(this, R.string.tool_red_paper);
    }
}
