/*
 * Thin subclass of RetryAd that only narrows its sources to AdProvider instances. Loading, and the
 * callbacks the view factories call, come from RetryAd.
 */
package com.ralrobex.ad.commerce.view;

import android.content.Context;

import com.ralrobex.ad.commerce.loader.RetryAd;

import flow.frame.lib.Env;

/**
 * Loader of one banner or native ad position whose sources are AdProviders. The view factories
 * report the shown view's clicks, shows and closes back to it.
 */
public class AdInteractionCallback extends RetryAd {
    public AdInteractionCallback(String name, Context context, Env env, int adPosition, AdProvider... providers) {
        super(name, context, env, adPosition, providers);
    }
}
