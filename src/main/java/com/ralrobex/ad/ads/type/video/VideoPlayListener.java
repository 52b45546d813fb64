package com.ralrobex.ad.ads.type.video;

import com.ralrobex.ad.ads.callback.SimpleCallback;

/**
 * Listener of video ads, by the name the screens give it.
 */
public interface VideoPlayListener extends SimpleCallback {
}
