/*
 * An indeterminate ProgressBar whose start and stop only show it or remove it from the layout. The
 * spinning itself is the standard indeterminate animation.
 */
package com.ralrobex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A spinning wheel shown while a list loads.
 */
public class ProgressWheel extends ProgressBar {

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    public void startSpinning() {
        setVisibility(VISIBLE);
    }

    public void stopSpinning() {
        setVisibility(GONE);
    }
}
