/*
 * Subclasses choose only the scene number; all of them share the function pool from
 * CommerceAdHelper unless getAdPool is overridden. FunctionAdController reads both methods.
 */
package com.ralrobex.function.functionad.request;

import android.content.Context;

import com.ralrobex.ad.commerce.BaseCommerceAd;
import com.ralrobex.ad.commerce.CommerceAdHelper;

/**
 * What a done page asks of the function ad: the function ad pool and the page's scene, which is the
 * ad's statistics position.
 */
public class FunctionAdRequest {
    protected final Context context;
    private final int scene;

    public FunctionAdRequest(Context context, int scene) {
        this.context = context;
        this.scene = scene;
    }

    public BaseCommerceAd getAdPool() {
        return CommerceAdHelper.getFunctionPool();
    }

    /**
     * The scene as text, for example scene 4 gives "4".
     */
    public String getModulePage() {
        return String.valueOf(scene);
    }
}
