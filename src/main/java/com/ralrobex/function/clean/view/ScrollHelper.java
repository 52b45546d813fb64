/*
 * The result view is shown only when hideLoading has been called and the activity is not
 * finishing.
 */
package com.ralrobex.function.clean.view;

import android.app.Activity;
import android.view.View;

/**
 * The clean screen's result area: hidden while the scan loads, shown once it has ended.
 */
public class ScrollHelper {
    private final Activity activity;
    private final View view;
    /**
     * This starts true, so onScanFinished does nothing until hideLoading is called. Nothing sets
     * it back.
     */
    private boolean loading = true;

    public ScrollHelper(Activity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    public void setVisibility(int visibility) {
        view.setVisibility(visibility);
    }

    public void hideLoading() {
        loading = false;
    }

    public void onScanFinished() {
        // If onScanFinished comes before hideLoading, the view keeps whatever visibility it had.
        if (!loading && !activity.isFinishing()) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
