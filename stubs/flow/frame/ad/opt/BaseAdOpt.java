// Stand-in for the flow.frame ad framework's ad opt (outside code no registry serves): one ad source
// of a loader, with the ad types it asks for and the SDK ad objects it takes.
package flow.frame.ad.opt;

import flow.frame.ad.AdType;
import flow.frame.ad.loader.AdLoader;
import flow.frame.lib.IAdHelper;

public abstract class BaseAdOpt {
    public final String tag;
    private final AdType[] adTypes;

    public BaseAdOpt(String tag, AdType... adTypes) {
        this.tag = tag;
        this.adTypes = adTypes;
    }

    /** The SDK classes the source needs. */
    protected abstract Class[] getAdClasses();

    public abstract boolean isSupported(Object adObject);

    /** Asks for the source's ad types in the loader's request. */
    public void prepare(AdLoader loader, IAdHelper.IAdLoader request) {
        for (AdType type : adTypes) {
            request.addFilterType(type);
        }
    }

    /** Frees an ad of this source that the loader drops. */
    public void destroy(AdLoader loader, Object adObject) {
    }
}
