/*
 * VideoAdShower and AbstractVideoAd take this listener, and the end of playback arrives through
 * onVideoPlayFinish.
 */
package com.ralrobex.ad.ads.callback;

import com.ralrobex.ad.ads.AdBinding;
import com.ralrobex.ad.ads.AdListener;

/**
 * Events of a video ad: its video played to the end, besides show, click and close.
 */
public interface SimpleCallback extends AdListener {
    void onVideoPlayFinish(AdBinding ad);
}
