/*
 * Supplies KsFeedAd objects to the shared AdLoader through an outside loader keyed by its AdType.
 * On each request, it builds a KsScene from the source's ad unit id and asks the SDK load manager
 * for one feed ad. It then reports the ad, or an error code, to the loader listener.
 * KsFeedViewFactory uses this provider's instance.
 */
package com.ralrobex.ad.commerce.view;

import android.content.Context;
import android.util.Log;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import flow.frame.ad.AdType;
import flow.frame.ad.loader.AdLoader;
import flow.frame.lib.IAdHelper;

import java.util.List;

public class KsFeedAdProvider extends AdProvider{

    /**
     * This one AdType is passed to the base constructor, added as a filter type, and used as the
     * outside loader's key, so all three stay the same.
     */
    private static final AdType AD_TYPE = new AdType(69, 10);

    /**
     * Shared instance, which KsFeedViewFactory passes to its base.
     */
    public static final KsFeedAdProvider INSTANCE = new KsFeedAdProvider();
    public KsFeedAdProvider() {
        super("KSFeedAdOpt", AD_TYPE);
        Log.e("KSFeedAdOpt", "KSFeedAdOpt: "+tag + " types="+AD_TYPE );
    }

    @Override
    protected Class[] getSupportedClasses() {
        return new Class[]{
                KsFeedAd.class,
        };
    }

    @Override
    public boolean matchesAd(Object obj) {
        return obj instanceof KsFeedAd;
    }

    @Override
    public void setupLoader(AdLoader adLoader, IAdHelper.IAdLoader loader) {
        // The base setup runs first. This type is then added as a filter, and loadAd is registered
        // as its loader.
        super.setupLoader(adLoader, loader);
        loader.addFilterType(AD_TYPE);
        loader.addOutAdLoader(AD_TYPE, this::loadAd);
    }

    private void loadAd(Context context, IAdHelper.IOutLoaderListener listener, IAdHelper.IAdSource source) {
        Log.d("KSFeedAdOpt", "prepare: "+source.getAdUnitId());
        // The ad unit id must parse as a long, or Long.valueOf throws NumberFormatException before
        // any request is made. One ad is requested at width 970.
        KsScene scene = new KsScene.Builder(Long.valueOf(source.getAdUnitId())).width(970).adNum(1).build();
        KsAdSDK.getLoadManager().loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int code, String msg) {
                Log.d("KSFeedAdOpt", "onError: "+ " code=" + code + " , msg=" + msg);
                // The SDK's error code goes straight to the listener.
                listener.onException(code);
            }

            @Override
            public void onFeedAdLoad(List<KsFeedAd> feedAdList) {
                Log.d("KSFeedAdOpt", "onFeedAdLoad: ");
                // Only the first loaded ad is used; an empty list is reported as failure code 0. Its
                // clicks and shows go to the loader listener, and a dislike is reported as a close.
                final KsFeedAd ad = flow.frame.util.ListUtils.first(feedAdList);
                if (ad == null) {
                    listener.onException(0);
                    return;
                }
                ad.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        listener.onAdClicked(ad);
                    }

                    @Override
                    public void onAdShow() {
                        listener.onAdShowed(ad);
                    }

                    @Override
                    public void onDislikeClicked() {
                        listener.onAdClosed(ad);
                    }
                });
                // onFinish is called only after the interaction listener is attached, so events
                // from the delivered ad reach the loader listener.
                listener.onFinish(ad);

            }
        });
    }
}
