/*
 * Turns a KsFeedAd into a view by returning the SDK's own feed view. Before that, it attaches a
 * listener that sends clicks and shows to the AdInteractionCallback and empties the container on a
 * dislike.
 */
package com.ralrobex.ad.commerce.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsFeedAd;

public class KsFeedViewFactory extends AdViewFactory {

    public static final KsFeedViewFactory INSTANCE = new KsFeedViewFactory();

    private KsFeedViewFactory() {
        super(KsFeedAdProvider.INSTANCE);
    }

    @Override
    public boolean matchesAd(Object ad) {
        return ad instanceof KsFeedAd;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Context context, Object ad, AdInteractionCallback callback, Object param) {
        final KsFeedAd feedAd = (KsFeedAd) ad;

        // This listener is set when the view is built, after KsFeedAdProvider set its own one at
        // load time. It reports to the view callback rather than the loader listener.
        feedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                callback.onAdClicked(feedAd);
            }

            @Override
            public void onAdShow() {
                callback.onAdShowed(feedAd);
            }

            @Override
            public void onDislikeClicked() {
                // A dislike empties the whole container, including any other views it holds, and
                // reports nothing to the callback.
                container.removeAllViews();
            }
        });
        // The SDK builds the view from the context; this factory inflates no layout.
        return feedAd.getFeedView(context);
    }
}
