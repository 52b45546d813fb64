package com.ralrobex.function.boost.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.garvira.R;

/**
 * The screen shown when memory was boosted a moment ago: says so; back leaves it.
 */
public class AlreadyBoostDoneActivity extends Activity {

    public static void start(Context context) {
        Intent intent = new Intent(context, AlreadyBoostDoneActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView message = new TextView(this);
        message.setText(getMessage());
        message.setGravity(Gravity.CENTER);
        message.setTextColor(getResources().getColor(R.color.boost_text));
        message.setBackgroundColor(getResources().getColor(R.color.boost_background));
        setContentView(message);
    }

    /** What the screen says. */
    protected int getMessage() {
        return R.string.boost_already_done;
    }
}
