package com.ralrobex.function.boost.done.memory;

import android.app.Activity;

import com.ralrobex.anim.BoostAnimCallback;
import com.ralrobex.function.boost.BoostTaskRunner;

/**
 * A done page's link to the running boost: the page hears the apps still to go and the end of
 * the boost, and keeps the size the boost freed.
 */
public class FreedSizeCalculator {

    private long freedSize;

    public FreedSizeCalculator(Activity activity) {
    }

    public void setCallback(BoostAnimCallback callback) {
        BoostTaskRunner.getInstance().setCallback(callback);
    }

    public void setFreedSize(long freedSize) {
        this.freedSize = freedSize;
    }
}
