/*
 * Creates a fresh empty view on each call, to be added as a list footer.
 */
package com.ralrobex.function.appmanager.view;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

/**
 * The blank footer of a list with a button over its bottom, so the last row can scroll above it.
 */
public final class FooterViewFactory {

    private FooterViewFactory() {
    }

    public static View create(Context context) {
        View footer = new View(context);
        // 80 dp converted to pixels and truncated: at density 3.0 this is 240 px; list footers
        // take AbsListView params.
        int height = (int) (80 * context.getResources().getDisplayMetrics().density);
        footer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
        return footer;
    }
}
