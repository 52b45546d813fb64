// Stand-in for the flow.frame ad framework's GDT interstitial listener (outside code no registry
// serves): passes a GDT interstitial's answer and events on to the out loader's listener.
package flow.frame.ad.opt.listener;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import flow.frame.lib.IAdHelper;

public class GdtInterstitialListener implements UnifiedInterstitialADListener {
    private UnifiedInterstitialAD ad;
    private IAdHelper.IOutLoaderListener listener;

    public void bind(UnifiedInterstitialAD ad, IAdHelper.IOutLoaderListener listener) {
        this.ad = ad;
        this.listener = listener;
    }

    public void setAd(UnifiedInterstitialAD ad) {
        this.ad = ad;
    }

    @Override
    public void onADReceive() {
        listener.onFinish(ad);
    }

    @Override
    public void onNoAD(AdError error) {
        listener.onException(error.getErrorCode());
    }

    @Override
    public void onADExposure() {
        listener.onAdShowed(ad);
    }

    @Override
    public void onADClicked() {
        listener.onAdClicked(ad);
    }

    @Override
    public void onADClosed() {
        listener.onAdClosed(ad);
    }
}
