/*
 * A ThirdPartyAdLoader reports the outcome of a request through this callback.
 */
package com.ralrobex.ad.ads;

import java.util.List;

/**
 * Result of one ad request: the loaded ads, or the error code.
 */
public interface AdLoadListener {
    void onAdLoaded(List<? extends AdBinding> ads);

    void onAdLoadFailed(int errorCode);
}
