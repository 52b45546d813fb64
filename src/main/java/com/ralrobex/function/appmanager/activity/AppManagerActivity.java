package com.ralrobex.function.appmanager.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The app manager screen. Minimal: a later issue fills it.
 */
public class AppManagerActivity extends Activity {

    public static Intent createIntent(Activity activity, int from) {
        return new Intent(activity, AppManagerActivity.class);
    }
}
