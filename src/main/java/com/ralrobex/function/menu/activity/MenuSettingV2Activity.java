/*
 * A plain titled page: CommonTitle.showSimplePage supplies the layout, the settings title string
 * and the back handling, after the base onCreate has run.
 */
package com.ralrobex.function.menu.activity;

import android.app.Activity;
import android.os.Bundle;

import com.garvira.R;
import com.ralrobex.common.ui.CommonTitle;

/**
 * The settings screen opened from the mine tab: its title; back leaves it.
 */
public class MenuSettingV2Activity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonTitle.showSimplePage(this, R.string.menu_setting);
    }
}
