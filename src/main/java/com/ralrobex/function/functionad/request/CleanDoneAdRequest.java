package com.ralrobex.function.functionad.listener;

import android.app.Activity;

import com.ralrobex.function.functionad.request.FunctionAdRequest;

/**
 * The clean done page's function ad request.
 */
public class FunctionAdListener extends FunctionAdRequest {
    public FunctionAdListener(Activity activity) {
        super(activity, 2);
    }
}
