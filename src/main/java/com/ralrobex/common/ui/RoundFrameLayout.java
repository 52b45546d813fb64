/*
 * The outline provider reads roundRadius each time the outline is rebuilt, and setClipToOutline
 * makes the view and its children draw only inside that rounded rectangle.
 */
package com.ralrobex.common.ui;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

/**
 * FrameLayout that clips its children to rounded corners of the given radius.
 */
public class RoundFrameLayout extends FrameLayout {
    private int roundRadius;

    public RoundFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), roundRadius);
            }
        });
        setClipToOutline(true);
    }

    public void setRoundRadius(int radius) {
        roundRadius = radius;
        // Rebuilds the outline so the new radius shows at once instead of waiting for a size
        // change.
        invalidateOutline();
    }
}
