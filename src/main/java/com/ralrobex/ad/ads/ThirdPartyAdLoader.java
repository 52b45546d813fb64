/*
 * Loaders that fetch the ads for a request implement this contract.
 */
package com.ralrobex.ad.ads;

import android.content.Context;

/**
 * Loads the ads of a request through the ad SDK.
 */
public interface ThirdPartyAdLoader {
    /**
     * As an interface field, this is filled once, when the interface is first initialized.
     */
    ThirdPartyAdLoader INSTANCE = AdLoader.getInstance();

    void loadAd(Context context, AdRequestBuilder requestBuilder, AdLoadListener listener);
}
