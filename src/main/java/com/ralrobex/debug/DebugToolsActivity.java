package com.ralrobex.debug;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The developers' tools page. Minimal: a later issue fills it.
 */
public class DebugToolsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("Debug Tools");
        setContentView(title);
    }
}
