package com.ralrobex.ad.commerce.tuia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garvira.R;

/**
 * The app's in-app page by type: 5 the user agreement, 6 the privacy policy, others the
 * activity page (2, the float entry on the home page). The texts ship with the app.
 */
public class InnerWebActivity extends Activity {

    private static final String EXTRA_TYPE = "extra_inner_web_type";

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, InnerWebActivity.class).putExtra(EXTRA_TYPE, type);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int type = getIntent().getIntExtra(EXTRA_TYPE, 0);
        int title = type == 5 ? R.string.privacy_user_agreement
                : type == 6 ? R.string.privacy_policy : R.string.inner_web_title;
        setTitle(title);
        TextView text = new TextView(this);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setTextColor(getResources().getColor(R.color.main_text));
        text.setText(getString(title) + "\n\n" + (type == 5 ? getString(R.string.privacy_user_agreement_text)
                : type == 6 ? getString(R.string.privacy_policy_text) : ""));
        ScrollView scroll = new ScrollView(this);
        scroll.setBackgroundColor(getResources().getColor(R.color.main_background));
        scroll.addView(text);
        setContentView(scroll);
    }
}
