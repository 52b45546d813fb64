// Stand-in helper of the flow.frame ad framework's loader (no real framework has it): passes a load's
// answer and the loaded ad's events on to another listener; subclasses change what they need.
package flow.frame.ad.loader;

import flow.frame.lib.IAdHelper;

class AdListenerRelay implements IAdHelper.IAdListener {
    final IAdHelper.IAdListener listener;

    AdListenerRelay(IAdHelper.IAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdLoaded(Object ad) {
        listener.onAdLoaded(ad);
    }

    @Override
    public void onAdFail(int code) {
        listener.onAdFail(code);
    }

    @Override
    public void onAdShowed(Object ad) {
        listener.onAdShowed(ad);
    }

    @Override
    public void onAdClicked(Object ad) {
        listener.onAdClicked(ad);
    }

    @Override
    public void onAdClosed(Object ad) {
        listener.onAdClosed(ad);
    }

    @Override
    public void onVideoPlayFinish(Object ad) {
        listener.onVideoPlayFinish(ad);
    }
}
