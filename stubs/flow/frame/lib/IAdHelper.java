// Stand-in for the flow.frame ad framework's helper types (outside code no registry serves): the
// request an ad opt prepares, the listener of an ad the app loads itself, its ad source and the
// listener of one load.
package flow.frame.lib;

import flow.frame.ad.AdType;
import flow.frame.ad.GdtAdCfg;
import flow.frame.ad.opt.OutAdLoader;

public interface IAdHelper {

    /** One request of a loader: the ad types it takes, the loaders of the types the app loads itself. */
    interface IAdLoader {
        void addFilterType(AdType type);

        void addOutAdLoader(AdType type, OutAdLoader loader);

        void setGDTAdCfg(GdtAdCfg cfg);

        /** Sends the request; its answer and the loaded ad's events go to the listener. */
        void loadAd(IAdListener listener);
    }

    interface IOutLoaderListener {
        void onFinish(Object ad);

        void onException(int code);

        void onAdClicked(Object ad);

        void onAdShowed(Object ad);

        void onAdClosed(Object ad);

        void onAdVideoPlayFinish(Object ad);
    }

    interface IAdSource {
        String getAdUnitId();

        String getSourceInitId();
    }

    interface IAdListener {
        void onAdLoaded(Object ad);

        void onAdFail(int code);

        void onAdShowed(Object ad);

        void onAdClicked(Object ad);

        void onAdClosed(Object ad);

        void onVideoPlayFinish(Object ad);
    }
}
