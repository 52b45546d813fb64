/*
 * A plain titled page whose layout, settings title and back handling all come from
 * CommonTitle.showSimplePage.
 */
package com.ralrobex.function.menu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garvira.R;
import com.ralrobex.common.ui.CommonTitle;

/**
 * The settings screen opened from the home page's title: its title; back leaves it.
 */
public class MenuSettingV3Activity extends Activity {

    /**
     * The explicit intent other screens start it with; the context supplies only the package.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, MenuSettingV3Activity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonTitle.showSimplePage(this, R.string.menu_setting);
    }
}
