package com.ralrobex.function.powersaving.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.garvira.R;

/**
 * The screen shown when power saving ran a moment ago: says so; back leaves it.
 */
public class AlreadyPowerDoneActivity extends Activity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AlreadyPowerDoneActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView message = new TextView(this);
        message.setText(R.string.power_already_done);
        message.setGravity(Gravity.CENTER);
        message.setTextColor(getResources().getColor(R.color.boost_text));
        message.setBackgroundColor(getResources().getColor(R.color.boost_background));
        setContentView(message);
    }
}
