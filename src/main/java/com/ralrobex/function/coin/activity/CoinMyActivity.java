/*
 * Builds its whole screen in code as one large TextView with the stored coin total, formatted into
 * a string resource.
 */
package com.ralrobex.function.coin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.garvira.R;
import com.ralrobex.function.coin.CoinAdStatus;

/**
 * "My coins": the coins earned.
 */
public class CoinMyActivity extends Activity {

    public static void start(FragmentActivity activity) {
        // Launched with an explicit intent and no extras.
        activity.startActivity(new Intent(activity, CoinMyActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView coins = new TextView(this);
        coins.setTextSize(24);
        coins.setTextColor(getResources().getColor(R.color.commerce_ad_title));
        // The total is read once at creation, so coins granted while this screen is open appear
        // only after it is recreated.
        coins.setText(getString(R.string.coin_my_coins_format, CoinAdStatus.getCoins()));
        setContentView(coins);
    }
}
