package com.ralrobex.function.boost.accessibility.cache;

import android.view.View;
import android.widget.TextView;

import com.garvira.R;

/**
 * The cleaning-in-progress panel of the clean done page: its size text (R.id.clean_process_size).
 */
public class CleanProcessView {

    public final TextView sizeTextView;
    private final View root;

    public CleanProcessView(View root) {
        this.root = root;
        sizeTextView = (TextView) root.findViewById(R.id.clean_process_size);
    }

    public void setVisibility(int visibility) {
        root.setVisibility(visibility);
    }
}
