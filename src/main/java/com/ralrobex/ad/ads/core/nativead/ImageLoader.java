/*
 * Defers image loading so the caller decides which ImageView gets filled.
 */
package com.ralrobex.ad.ads.core.nativead;

import android.widget.ImageView;

public interface ImageLoader {
    void loadInto(ImageView iv);
}
