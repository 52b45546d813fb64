/*
 * Fills the whole activity with one centred text on a partly see-through black backing, and the
 * click listener on that single view means a tap anywhere finishes it.
 */
package com.garvira.ui.activity.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.garvira.R;

/**
 * A see-through guide over the app's settings page: how to turn the storage permission on. A tap
 * closes it.
 */
public class TransGuideActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView guide = new TextView(this);
        guide.setText(R.string.permission_guide);
        guide.setGravity(Gravity.CENTER);
        guide.setTextColor(getResources().getColor(R.color.main_white));
        guide.setBackgroundColor(0xCC000000);
        // This is 24 dp converted to pixels, so at density 3.0 it comes to 72.
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        guide.setPadding(padding, padding, padding, padding);
        guide.setOnClickListener(v -> finish());
        setContentView(guide);
    }
}
