/*
 * A second splash ad pool, kept as one shared instance and built from AdConfigHelper's provider so
 * that its loader matches the entry splash. clear releases whatever it holds.
 */
package com.ralrobex.ad.commerce.splash;

import com.garvira.application.SecureApplication;

import flow.frame.ad.AdPool;
import flow.frame.ad.loader.AdLoader;

/**
 * Pool of the splash ad kept for the next start; cleared with the splash screen.
 */
public class AdSdkController extends AdPool<AdLoader> {
    public static final AdSdkController instance = new AdSdkController();

    private AdSdkController() {
        super("AdSdkController", SecureApplication.getAppContext(), AdConfigHelper.PROVIDER);
    }

    public void clear() {
        release();
    }
}
