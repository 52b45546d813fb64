/*
 * TextView styled as a button. It centres its text, setBackgroud swaps the background drawable,
 * and runAfterAnimation scales the view down and back before calling the given action.
 */
package com.ralrobex.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A page's main round button: a text on a background drawable (with its pressed and disabled
 * states), which can play a press animation before an action.
 */
public class CommonRoundButton extends TextView {

    public CommonRoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setBackgroud(int drawableRes) {
        setBackgroundResource(drawableRes);
    }

    /** Shrinks and restores the button, then runs the action. */
    public void runAfterAnimation(final Runnable action) {
        // Two chained 150 ms steps, to 0.9 and back to 1, so the action starts about 300 ms later.
        animate().scaleX(0.9f).scaleY(0.9f).setDuration(150L).withEndAction(new Runnable() {
            @Override
            public void run() {
                animate().scaleX(1f).scaleY(1f).setDuration(150L).withEndAction(action);
            }
        });
    }
}
