/*
 * Exposes a native ad's title and icon and cover loaders, and attaches it to a parent with its
 * clickable views.
 */
package com.ralrobex.ad.ads.core.nativead;

import android.view.View;
import android.view.ViewGroup;

import com.ralrobex.ad.ads.AdBinding;
import com.ralrobex.ad.ads.AdListener;

import java.util.List;

public interface NativeAdContent extends AdBinding<AdListener>{
    void attachTo(ViewGroup parent, List<View> clickViewList);

    String getTitle();

    ImageLoader getIconImage();

    ImageLoader getCoverImage();
}
