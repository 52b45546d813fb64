package com.ralrobex.function.menu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The settings screen opened from the home page. Minimal: a later issue fills it.
 */
public class MenuSettingV3Activity extends Activity {

    public static Intent createIntent(Context context) {
        return new Intent(context, MenuSettingV3Activity.class);
    }
}
