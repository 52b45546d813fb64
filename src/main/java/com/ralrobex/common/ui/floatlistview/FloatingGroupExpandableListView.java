/*
 * Adds no behaviour to ExpandableListView; the two-argument constructor is the one used when the
 * view is inflated from a layout.
 */
package com.ralrobex.common.ui.floatlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * The expandable list the clean screens show their groups in, fed by a FloatingGroupAdapter.
 */
public class FloatingGroupExpandableListView extends ExpandableListView {

    public FloatingGroupExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
