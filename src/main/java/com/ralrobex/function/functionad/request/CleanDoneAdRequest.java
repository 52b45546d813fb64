/*
 * Binds scene 2 to the shared function pool; getModulePage returns "2".
 */
package com.ralrobex.function.functionad.request;

import android.app.Activity;

/**
 * The clean done page's function ad request.
 */
public class CleanDoneAdRequest extends FunctionAdRequest {
    public CleanDoneAdRequest(Activity activity) {
        super(activity, 2);
    }
}
