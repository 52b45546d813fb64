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
        setContentView(R.layout.activity_simple_page);
        CommonTitle title = findViewById(R.id.simple_page_title);
        title.setTitleName(R.string.debug_tools_title);
        title.setExtraBtnEnabled(false);
        title.setOnBackListener(this::finish);
    }
}
