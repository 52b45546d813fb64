/*
 * Keeps at most one view in a window at a time: show removes the previous view before adding the
 * new one, and dismiss does nothing when no view is shown.
 */
package com.garvira.util;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

/**
 * A view shown in its own window over other apps (needs the overlay permission).
 */
public class FloatWindow {

    private final WindowManager windowManager;
    private View shownView;

    public FloatWindow(Context context) {
        windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    }

    public void show(View view, WindowManager.LayoutParams params) {
        dismiss();
        windowManager.addView(view, params);
        // Recorded only after addView returns, so a failed add leaves nothing for dismiss to
        // remove.
        shownView = view;
    }

    public void dismiss() {
        if (shownView != null) {
            windowManager.removeView(shownView);
            shownView = null;
        }
    }
}
