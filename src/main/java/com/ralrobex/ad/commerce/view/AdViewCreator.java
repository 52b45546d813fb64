/*
 * Contract for ad view builders: each one names its AdProvider, tests whether an ad object fits
 * it, builds the view for that ad, and reports whether it is custom sized.
 */
package com.ralrobex.ad.commerce.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface AdViewCreator {

    AdProvider getProvider();

    boolean matchesAd(Object ad);

    View createView(LayoutInflater inflater, ViewGroup container, Context context, Object ad,
                    AdInteractionCallback callback, Object param);

    boolean isCustomSized();
}
