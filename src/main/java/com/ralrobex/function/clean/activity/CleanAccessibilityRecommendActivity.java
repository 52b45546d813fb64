/*
 * Opens the system accessibility settings as soon as it is created. When the user comes back, it
 * reports whether the service is now on and closes, so the caller reads either RESULT_ENABLED or
 * RESULT_CANCELED.
 */
package com.ralrobex.function.clean.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import com.ralrobex.function.boost.accessibility.AccessibilityConfig;

/**
 * Takes the user to the system's accessibility settings to turn the app's service on; answers
 * RESULT_ENABLED when it is on on the way back.
 */
public class CleanAccessibilityRecommendActivity extends Activity {
    public static final int RESULT_ENABLED = 643;
    private static final int REQUEST_SETTINGS = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start: after a recreate the settings screen is already open, and
        // launching it again would stack a second one.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS), REQUEST_SETTINGS);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        setResult(AccessibilityConfig.getInstance().isServiceEnabled() ? RESULT_ENABLED : RESULT_CANCELED);
        finish();
    }
}
