/*
 * A ListView subclass with only the inflation constructor. ViewUtil.setup gives it its plain look.
 */
package com.ralrobex.view.list;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list laid over the top of a page (the clean screen's kinds of junk).
 */
public class ListCoverView extends ListView {

    public ListCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
