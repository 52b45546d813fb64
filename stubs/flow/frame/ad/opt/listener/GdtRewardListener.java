// Stand-in for the flow.frame ad framework's GDT reward video listener (outside code no registry
// serves): passes a GDT reward video's answer and events on to the out loader's listener.
package flow.frame.ad.opt.listener;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import flow.frame.lib.IAdHelper;

public class GdtRewardListener implements RewardVideoADListener {
    private RewardVideoAD ad;
    private IAdHelper.IOutLoaderListener listener;

    public void reset() {
        ad = null;
        listener = null;
    }

    public void bind(RewardVideoAD ad, IAdHelper.IOutLoaderListener listener) {
        this.ad = ad;
        this.listener = listener;
    }

    @Override
    public void onADLoad() {
        listener.onFinish(ad);
    }

    @Override
    public void onError(AdError error) {
        listener.onException(error.getErrorCode());
    }

    @Override
    public void onADShow() {
        listener.onAdShowed(ad);
    }

    @Override
    public void onADClick() {
        listener.onAdClicked(ad);
    }

    @Override
    public void onVideoComplete() {
        listener.onAdVideoPlayFinish(ad);
    }

    @Override
    public void onADClose() {
        listener.onAdClosed(ad);
    }
}
