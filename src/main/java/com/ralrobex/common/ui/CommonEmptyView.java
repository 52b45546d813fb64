/*
 * TextView that centres its text from construction on. setTips replaces the text with a string
 * resource.
 */
package com.ralrobex.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * What a list shows when it has nothing: a centred tip.
 */
public class CommonEmptyView extends TextView {

    public CommonEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setTips(int textRes) {
        setText(textRes);
    }
}
