/*
 * A video ad binds a SimpleCallback and is started by calling showAd on an activity.
 */
package com.ralrobex.ad.ads.callback;

import android.app.Activity;

import com.ralrobex.ad.ads.AdBinding;

/**
 * A video ad (reward or full screen), played over an activity.
 */
public interface VideoAdShower extends AdBinding<SimpleCallback> {
    void showAd(Activity activity);
}
