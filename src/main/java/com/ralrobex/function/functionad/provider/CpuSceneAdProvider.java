/*
 * Passes scene 5, so this request's getModulePage returns "5"; the pool is the shared function
 * pool.
 */
package com.ralrobex.function.functionad.provider;

import android.content.Context;

import com.ralrobex.function.functionad.request.FunctionAdRequest;

/**
 * The CPU scene page's function ad request.
 */
public class CpuSceneAdProvider extends FunctionAdRequest {
    public CpuSceneAdProvider(Context context) {
        super(context, 5);
    }
}
