// Stand-in for the flow.frame ad framework's ad pool (outside code no registry serves): keeps one
// loader from its provider, hands its loaded ad to a listener at once, and when the ad is taken
// loads the next one in a new loader (if the provider refills).
package flow.frame.ad;

import android.content.Context;

import flow.frame.ad.loader.AdLoader;

public class AdPool<T extends AdLoader> {
    private final String tag;
    private final Context context;
    private final Provider provider;
    private T loader;

    public interface Provider {
        void onLoaderChanged(AdLoader loader);

        AdLoader createLoader(Context context);

        boolean isAutoRefill();
    }

    /** Gets the ready loader; sets handled[0] when it takes the loader's ad. */
    public interface Listener<T> {
        boolean fill(T ad, boolean[] handled);
    }

    public AdPool(String tag, Context context, Provider provider) {
        this.tag = tag;
        this.context = context;
        this.provider = provider;
    }

    /** The current loader, loading or loaded; null before the first load. */
    public T getAd() {
        return loader;
    }

    public boolean isReady() {
        return loader != null && loader.hasCache();
    }

    public boolean isLoading() {
        return loader != null && loader.isLoading();
    }

    /** With an ad ready, hands the loader to the listener now and returns its answer; else false. */
    public boolean addListener(Listener<T> listener) {
        if (!isReady()) {
            return false;
        }
        boolean[] handled = new boolean[1];
        boolean result = listener.fill(loader, handled);
        if (handled[0]) {
            loader = null;
            if (provider.isAutoRefill()) {
                load();
            }
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    public void load() {
        if (loader == null) {
            loader = (T) provider.createLoader(context);
            provider.onLoaderChanged(loader);
        }
        loader.load();
    }

    public void reloadIfNeeded() {
        if (provider.isAutoRefill() && !isReady() && !isLoading()) {
            load();
        }
    }

    public void release() {
        if (loader != null) {
            loader.destroy();
            loader = null;
        }
    }

    @Override
    public String toString() {
        return tag;
    }
}
