/*
 * A splash ad takes a SplashCallback and draws itself into a container the app supplies.
 */
package com.ralrobex.ad.ads.listener;

import android.view.ViewGroup;

import com.ralrobex.ad.ads.AdBinding;

/**
 * A splash ad, shown in the app's container.
 */
public interface SplashAdProvider extends AdBinding<SplashCallback> {
    void fillContainer(ViewGroup container);
}
