package com.ralrobex.function.menu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The settings screen. Minimal: a later issue fills it.
 */
public class MenuSettingV2Activity extends Activity {
}
