/*
 * Fixes the scene to 4, which getModulePage reports as the ad's statistics position.
 */
package com.ralrobex.function.functionad.provider;

import android.content.Context;

import com.ralrobex.function.functionad.request.FunctionAdRequest;

/**
 * The CPU cooling and scan pages' function ad request.
 */
public class CpuAdProvider extends FunctionAdRequest {
    public CpuAdProvider(Context context) {
        super(context, 4);
    }
}
