/*
 * Shows only the shared simple page with its title; all setup, including back finishing the
 * activity, comes from CommonTitle.showSimplePage.
 */
package com.ralrobex.debug;

import android.app.Activity;
import android.os.Bundle;

import com.garvira.R;
import com.ralrobex.common.ui.CommonTitle;

/**
 * The developers' tools page: its title; back leaves it.
 */
public class DebugToolsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonTitle.showSimplePage(this, R.string.debug_tools_title);
    }
}
