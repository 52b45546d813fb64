package com.cs.bd.ad.params;

import android.content.Context;

import com.cs.bd.ad.manager.AdSdkManager;
import com.cs.bd.ad.sdk.GdtAdCfg;
import com.cs.bd.ad.sdk.TouTiaoAdCfg;

/** Stand-in for the cs.bd ad SDK's ad request: module, listener, ad types and per-SDK settings. */
public class AdSdkParamsBuilder {
    public final Context mContext;
    public final int mVirtualModuleId;
    public final AdSdkManager.ILoadAdvertDataListener mLoadAdvertDataListener;
    public final OuterAdLoader mOuterAdLoader;
    public final AdSet mSupportAdObjectTypeArray;
    public final AdSet mFilterAdSourceArray;
    public final GdtAdCfg mGdtAdCfg;
    public final TouTiaoAdCfg mTouTiaoAdCfg;
    public int mReturnAdCount = 1;

    AdSdkParamsBuilder(Builder builder) {
        mContext = builder.context;
        mVirtualModuleId = builder.moduleId;
        mLoadAdvertDataListener = builder.listener;
        mOuterAdLoader = builder.outerAdLoader;
        mSupportAdObjectTypeArray = builder.supportAdTypes;
        mFilterAdSourceArray = builder.filterAdSources;
        mGdtAdCfg = builder.gdtAdCfg;
        mTouTiaoAdCfg = builder.touTiaoAdCfg;
    }

    public static class Builder {
        private final Context context;
        private final int moduleId;
        private final AdSdkManager.ILoadAdvertDataListener listener;
        private OuterAdLoader outerAdLoader;
        private AdSet supportAdTypes;
        private AdSet filterAdSources;
        private GdtAdCfg gdtAdCfg;
        private TouTiaoAdCfg touTiaoAdCfg;

        public Builder(Context context, int moduleId, String channelId, Integer channelVersion, String tabCategory,
                       AdSdkManager.ILoadAdvertDataListener listener) {
            this.context = context;
            this.moduleId = moduleId;
            this.listener = listener;
        }

        public Builder outerAdLoader(OuterAdLoader outerAdLoader) {
            this.outerAdLoader = outerAdLoader;
            return this;
        }

        public Builder supportAdTypeArray(AdSet adSet) {
            supportAdTypes = adSet;
            return this;
        }

        public Builder filterAdSourceArray(AdSet adSet) {
            filterAdSources = adSet;
            return this;
        }

        public Builder gdtAdCfg(GdtAdCfg cfg) {
            gdtAdCfg = cfg;
            return this;
        }

        public Builder touTiaoAdCfg(TouTiaoAdCfg cfg) {
            touTiaoAdCfg = cfg;
            return this;
        }

        public AdSdkParamsBuilder build() {
            return new AdSdkParamsBuilder(this);
        }
    }
}
