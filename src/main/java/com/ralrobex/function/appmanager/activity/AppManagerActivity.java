package com.ralrobex.function.appmanager.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.garvira.R;
import com.ralrobex.common.ui.CommonTitle;

/**
 * The app manager screen: its title; back leaves it.
 */
public class AppManagerActivity extends Activity {

    public static Intent createIntent(Activity activity, int from) {
        return new Intent(activity, AppManagerActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonTitle.showSimplePage(this, R.string.main_apps);
    }
}
