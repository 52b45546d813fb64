// Stand-in for the flow.frame ad framework's loader (outside code no registry serves): loads one ad
// for an ad position through its opts - each opt asks for its ad types and may load a type itself
// (out loader) - by handing the request on to the cs.bd ad SDK (stubs/com/cs/bd/ad), keeps the
// loaded ad and passes its load, show, click and close on to its listeners.
package flow.frame.ad.loader;

import android.content.Context;

import com.cs.bd.ad.AdSdkApi;
import com.cs.bd.ad.bean.AdModuleInfoBean;
import com.cs.bd.ad.http.bean.BaseModuleDataItemBean;
import com.cs.bd.ad.manager.AdSdkManager;
import com.cs.bd.ad.params.AdSdkParamsBuilder;
import com.cs.bd.ad.params.AdSet;
import com.cs.bd.ad.params.OuterAdLoader;
import com.cs.bd.ad.sdk.bean.SdkAdSourceAdInfoBean;
import com.cs.bd.ad.sdk.bean.SdkAdSourceAdWrapper;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import flow.frame.ad.AdType;
import flow.frame.ad.GdtAdCfg;
import flow.frame.ad.opt.BaseAdOpt;
import flow.frame.ad.opt.OutAdLoader;
import flow.frame.lib.Env;
import flow.frame.lib.IAdHelper;

public class AdLoader implements IAdHelper.IAdListener {
    public final String name;
    private final Context context;
    private final Env env;
    private final int adPosition;
    private final BaseAdOpt[] opts;
    private final List<AdLoadListener> listeners = new CopyOnWriteArrayList<>();
    private IBuildAdLoaderListenerFactory loaderFactory =
            (request, ad) -> new AdLoadTask(ad.name, request, ad, ad.maxLoadCount).start();
    private int maxLoadCount = 1;
    private AdResult adResult;
    private boolean loading;
    private boolean loadFailed;

    /** Builds and starts the task that sends a request of this loader. */
    public interface IBuildAdLoaderListenerFactory {
        void build(IAdHelper.IAdLoader request, AdLoader ad);
    }

    /** Load and ad events of a loader; override what is needed. */
    public static class AdLoadListener {
        public void onAdLoaded(AdLoader loader, AdResult result) {
        }

        public void onAdShown(AdLoader loader) {
        }

        public void onAdClicked(AdLoader loader) {
        }

        public void onAdClosed(AdLoader loader) {
        }

        public void onAdSkip(AdLoader loader) {
        }
    }

    public AdLoader(String name, Context context, Env env, int adPosition, BaseAdOpt... opts) {
        this.name = name;
        this.context = context;
        this.env = env;
        this.adPosition = adPosition;
        this.opts = opts;
    }

    /** Starts a load unless one runs or an ad is kept; false then. */
    public boolean load() {
        if (loading || hasCache()) {
            return false;
        }
        loading = true;
        loadFailed = false;
        Request request = new Request();
        for (BaseAdOpt opt : opts) {
            opt.prepare(this, request);
        }
        loaderFactory.build(request, this);
        return true;
    }

    public AdLoader setMaxLoadCount(int maxLoadCount) {
        this.maxLoadCount = maxLoadCount;
        return this;
    }

    public AdLoader setRetryCount(int retryCount) {
        maxLoadCount = retryCount + 1;
        return this;
    }

    public AdLoader setLoaderFactory(IBuildAdLoaderListenerFactory loaderFactory) {
        this.loaderFactory = loaderFactory;
        return this;
    }

    /** Nothing here orders loads by priority, so it is not kept. */
    public AdLoader setPriority(int priority) {
        return this;
    }

    public Context getContext() {
        return context;
    }

    /** The ad position this loader loads for. */
    public int getAdId() {
        return adPosition;
    }

    public AdResult getAdResult() {
        return adResult;
    }

    public boolean hasCache() {
        return adResult != null;
    }

    public boolean isLoading() {
        return loading;
    }

    /** Whether the last load ended without an ad. */
    public boolean isLoadFailed() {
        return loadFailed;
    }

    /** Whether a load should start: none runs and no ad is kept (or the kept one is to be replaced). */
    public boolean needsReload(boolean replaceCache) {
        return !loading && (replaceCache || !hasCache());
    }

    public void clearAd() {
        adResult = null;
    }

    /** Drops the kept ad, letting its opt free it, and the listeners. */
    public void destroy() {
        if (adResult != null && adResult.opt != null) {
            adResult.opt.destroy(this, adResult.adObject);
        }
        adResult = null;
        listeners.clear();
    }

    public void addLoadListener(AdLoadListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(AdLoadListener listener) {
        listeners.remove(listener);
    }

    /** Makes the listener the only one. */
    public void setListener(AdLoadListener listener) {
        listeners.clear();
        addLoadListener(listener);
    }

    @Override
    public void onAdLoaded(Object adObject) {
        loading = false;
        BaseAdOpt taker = null;
        for (BaseAdOpt opt : opts) {
            if (opt.isSupported(adObject)) {
                taker = opt;
                break;
            }
        }
        adResult = new AdResult(taker, adObject);
        for (AdLoadListener listener : listeners) {
            listener.onAdLoaded(this, adResult);
        }
    }

    @Override
    public void onAdFail(int code) {
        loading = false;
        loadFailed = true;
    }

    @Override
    public void onAdShowed(Object adObject) {
        for (AdLoadListener listener : listeners) {
            listener.onAdShown(this);
        }
    }

    @Override
    public void onAdClicked(Object adObject) {
        for (AdLoadListener listener : listeners) {
            listener.onAdClicked(this);
        }
    }

    @Override
    public void onAdClosed(Object adObject) {
        for (AdLoadListener listener : listeners) {
            listener.onAdClosed(this);
        }
    }

    @Override
    public void onVideoPlayFinish(Object adObject) {
    }

    /** One request: the ad types the opts ask for, in their order, and the types they load themselves. */
    private final class Request implements IAdHelper.IAdLoader {
        private final Set<AdType> types = new LinkedHashSet<>();
        private final Map<AdType, OutAdLoader> outLoaders = new HashMap<>();
        private GdtAdCfg gdtAdCfg;

        @Override
        public void addFilterType(AdType type) {
            types.add(type);
        }

        @Override
        public void addOutAdLoader(AdType type, OutAdLoader loader) {
            outLoaders.put(type, loader);
        }

        @Override
        public void setGDTAdCfg(GdtAdCfg cfg) {
            gdtAdCfg = cfg;
        }

        @Override
        public void loadAd(IAdHelper.IAdListener listener) {
            AdSet.Builder adSet = new AdSet.Builder();
            for (AdType type : types) {
                adSet.add(new AdSet.AdType(type.network, type.style));
            }
            AdSdkApi.loadAdBean(new AdSdkParamsBuilder.Builder(context, adPosition, env.getChannel(), null, null, new SdkListener(listener))
                    .supportAdTypeArray(adSet.build())
                    .outerAdLoader(new OuterAdLoader() {
                        @Override
                        public void loadAd(OuterSdkAdSourceListener sdkListener) {
                            loadOut(getAdSourceInfo(), sdkListener, listener);
                        }
                    })
                    .gdtAdCfg(gdtAdCfg)
                    .build());
        }

        private void loadOut(final BaseModuleDataItemBean source, final OuterAdLoader.OuterSdkAdSourceListener sdkListener,
                             final IAdHelper.IAdListener listener) {
            OutAdLoader outLoader = outLoaders.get(new AdType(source.getAdvDataSource(), source.getOnlineAdvType()));
            if (outLoader == null) {
                sdkListener.onException(AdSdkApi.NO_AD);
                return;
            }
            outLoader.loadOutAd(context, new IAdHelper.IOutLoaderListener() {
                @Override
                public void onFinish(Object ad) {
                    SdkAdSourceAdInfoBean bean = new SdkAdSourceAdInfoBean();
                    bean.addAdViewList(source.getFbIds()[0], Collections.singletonList(ad));
                    sdkListener.onFinish(bean);
                }

                @Override
                public void onException(int code) {
                    sdkListener.onException(code);
                }

                @Override
                public void onAdClicked(Object ad) {
                    listener.onAdClicked(ad);
                }

                @Override
                public void onAdShowed(Object ad) {
                    listener.onAdShowed(ad);
                }

                @Override
                public void onAdClosed(Object ad) {
                    listener.onAdClosed(ad);
                }

                @Override
                public void onAdVideoPlayFinish(Object ad) {
                    listener.onVideoPlayFinish(ad);
                }
            }, new IAdHelper.IAdSource() {
                @Override
                public String getAdUnitId() {
                    return source.getFbIds()[0];
                }

                @Override
                public String getSourceInitId() {
                    return env.getCID();
                }
            });
        }
    }

    /** The cs.bd ad SDK's answer and the loaded ad's events, passed on to the load's listener. */
    private static final class SdkListener extends AdListenerRelay implements AdSdkManager.IVLoadAdvertDataListener {
        SdkListener(IAdHelper.IAdListener listener) {
            super(listener);
        }

        @Override
        public void onAdInfoFinish(boolean isCache, AdModuleInfoBean info) {
            List<SdkAdSourceAdWrapper> ads = info.getSdkAdSourceAdInfoBean().getAdViewList();
            if (ads.isEmpty()) {
                listener.onAdFail(AdSdkApi.NO_AD);
            } else {
                listener.onAdLoaded(ads.get(0).getAdObject());
            }
        }

        @Override
        public void onAdImageFinish(AdModuleInfoBean info) {
        }
    }
}
