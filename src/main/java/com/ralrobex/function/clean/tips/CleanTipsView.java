/*
 * Shows at most one short toast at a time. When the freed size is positive, it goes in front of
 * the text.
 */
package com.ralrobex.function.clean.tips;

import android.content.Context;
import android.widget.Toast;

import com.ralrobex.util.file.FileSizeFormatter;

/**
 * The short tip after a clean: the freed size (when there is one) and a text.
 */
public class CleanTipsView {
    private final Context context;
    private Toast toast;

    public CleanTipsView(Context context) {
        this.context = context;
    }

    public void showTips(long size, String text) {
        // Any earlier tip is cancelled first, so tips shown in quick succession replace each other
        // instead of queueing.
        dismiss();
        // A size of 0 or less shows the text alone. A positive size shows the formatted size, a
        // space, then the text.
        String tip = size > 0 ? FileSizeFormatter.format(size).getText() + " " + text : text;
        toast = Toast.makeText(context, tip, Toast.LENGTH_SHORT);
        toast.show();
    }

    public void dismiss() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
