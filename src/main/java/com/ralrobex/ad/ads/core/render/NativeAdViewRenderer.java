/*
 * Lets a native ad build its own view from a Context and bind itself into a container, reporting
 * events to an AdListener.
 */
package com.ralrobex.ad.ads.core.render;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ralrobex.ad.ads.AdBinding;
import com.ralrobex.ad.ads.AdListener;

public interface NativeAdViewRenderer extends AdBinding<AdListener> {
    View createView(Context context);

    void bindView(ViewGroup nativeAdContainer);
}
