/*
 * Matches ads of the msdk TTNativeAd type and hands view building to ExpressAdViewHelper, using
 * the container's context and the callback, with MsdkFeedAdLoader.INSTANCE as its provider.
 */
package com.ralrobex.ad.commerce.view;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.nativeAd.TTNativeAd;
import com.ralrobex.ad.commerce.ExpressAdViewHelper;
import com.ralrobex.ad.commerce.MsdkFeedAdLoader;

public class MsdkFeedViewFactory extends AdViewFactory {

    private MsdkFeedViewFactory() {
        super(MsdkFeedAdLoader.INSTANCE);
    }

    public static final MsdkFeedViewFactory INSTANCE = new MsdkFeedViewFactory();

    @Override
    public boolean matchesAd(Object ad) {
        return ad instanceof TTNativeAd;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Context context,
                           Object ad, AdInteractionCallback callback, Object param) {
        TTNativeAd nativeAd = (TTNativeAd) ad;
        Log.d("MSDKFeedAdViewMarker", "makeview success");
        // Returns null when either the ad or the container is null. The container is required
        // because the helper gets its context, not the context argument.
        if (nativeAd == null || container == null) {
            return null;
        }
        return ExpressAdViewHelper.createExpressView(container.getContext(), nativeAd, callback);
    }

}
