// Stand-in for the flow.frame ad framework's GDT settings (outside code no registry serves): whether
// GDT native ads come as SDK-rendered (express) views; handed on to the cs.bd ad SDK's request.
package flow.frame.ad;

public class GdtAdCfg extends com.cs.bd.ad.sdk.GdtAdCfg {
    private boolean enabled;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean isUseNativeAdExpress() {
        return enabled;
    }
}
