package com.ralrobex.ad.ads;

import android.app.Activity;
import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.util.Log;

import com.ralrobex.ad.ads.selfload.SelfLoadDispatcher;
import com.ralrobex.ad.ads.core.SelfLoaderFactory;
import com.ralrobex.ad.ads.listener.AbstractSplashAd;
import com.ralrobex.ad.ads.callback.AbstractVideoAd;
import com.cs.bd.ad.AdSdkApi;
import com.cs.bd.ad.bean.AdModuleInfoBean;
import com.cs.bd.ad.manager.AdSdkManager;
import com.cs.bd.ad.params.AdSdkParamsBuilder;
import com.cs.bd.ad.sdk.SdkAdContext;
import com.cs.bd.utils.Preconditions;
import com.garvira.data.AppConfig;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Singleton. Each load call creates its own listener and dispatcher, so concurrent requests do not
 * share state.
 */
public class AdLoader implements ThirdPartyAdLoader {

    private static final AdLoader INSTANCE = new AdLoader();

    public static AdLoader getInstance() {
        return INSTANCE;
    }

    private AdLoader() {
    }

    @Override
    public void loadAd(Context context, AdRequestBuilder requestBuilder, AdLoadListener callback) {
        AdSdkParamsBuilder params = requestBuilder.build();
        // Throws if the request names no supported ad types.
        Preconditions.checkNotNull(params.mSupportAdObjectTypeArray, "需要传入该广告位所支持展示的广告类型SupportAdObjectTypeArray");
        //Activity需包装为SdkAdContext传入
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // An Activity is passed to the SDK as an SdkAdContext holding both the application
            // context and the activity.
            context = new SdkAdContext(context.getApplicationContext(), activity) {
                @Override
                public boolean needPassActivity2FbNativeAd() {
                    return false;
                }
            };
        }
        final SdkLoadListener listener = new SdkLoadListener(callback);
        SelfLoadDispatcher loader = new SelfLoadDispatcher(context, requestBuilder.getOptions());
        AppConfig appConfig=AppConfig.getInstance();
        Log.d("AdProvider", "load: 00000000000");
        AdSdkParamsBuilder sdkParamsBuilder = new AdSdkParamsBuilder.Builder(
                context,
                params.mVirtualModuleId,
                appConfig.getChannelId(),
                appConfig.getChannelVersion(),
                String.valueOf(params.mVirtualModuleId),
                listener
        ).outerAdLoader(loader)
                .supportAdTypeArray(params.mSupportAdObjectTypeArray)
                .filterAdSourceArray(params.mFilterAdSourceArray)
                .gdtAdCfg(params.mGdtAdCfg)
                .touTiaoAdCfg(params.mTouTiaoAdCfg)
                .build();
        // Both must hold the built params before loadAdBean starts, because onAdInfoFinish reads
        // paramsBuilder when creating ads.
        listener.setParamsBuilder(sdkParamsBuilder);
        loader.setParamsBuilder(sdkParamsBuilder);
        AdSdkApi.loadAdBean(sdkParamsBuilder);
    }

    private static class SdkLoadListener implements
            AdSdkManager.ITickLoadAdvertDataListener,
            AdSdkManager.IVLoadAdvertDataListener,
            AdSdkManager.IVSLoadAdvertDataListener {
        private final AdLoadListener callback;
        private ArrayMap<Object, AbstractAd> loadedAds;
        /**
         * Ensures the caller gets exactly one of onLoaded or onFail. Later SDK reports are
         * ignored.
         */
        private AtomicBoolean loadedFlag = new AtomicBoolean(false);
        private AdSdkParamsBuilder paramsBuilder;

        SdkLoadListener(AdLoadListener callback) {
            this.callback = callback;
        }

        public void setParamsBuilder(AdSdkParamsBuilder paramsBuilder) {
            this.paramsBuilder = paramsBuilder;
        }

        @Override
        public void onAdInfoFinish(boolean isShowCache, AdModuleInfoBean adModuleInfoBean) {
            if (loadedFlag.compareAndSet(false, true)) {
                // Keyed by the raw SDK ad object, because show, click and close events pass that
                // object back.
                loadedAds = new ArrayMap<>();
                int size = adModuleInfoBean.getSdkAdSourceAdInfoBean().getAdViewList().size();
                for (int i = 0; i < size; i++) {
                    AbstractAd adItem = SelfLoaderFactory.create(adModuleInfoBean.getModuleDataItemBean())
                            .createAd(paramsBuilder, adModuleInfoBean, i);
                    // An unsupported source throws here. The flag is already set, so onFail is not
                    // called afterwards.
                    Preconditions.checkState(adItem != null, "不支持展示的广告源类型");
                    // Entries with equal ad objects overwrite each other, so the list can be
                    // shorter than the ad view list.
                    loadedAds.put(adItem.getAdObject(), adItem);
                }
                Preconditions.checkState(!loadedAds.isEmpty(), "广告加载成功但广告对象列表为空");
                callback.onAdLoaded(new ArrayList<>(loadedAds.values()));
            }
        }

        @Override
        public void onAdFail(int statusCode) {
            if (loadedFlag.compareAndSet(false, true)) {
                callback.onAdLoadFailed(statusCode);
                Log.d("AdProvider", "load: 00000");
            }
        }

        @Override
        public void onAdShowed(Object object) {
            AbstractAd ad = findAd(object);
            if (ad != null) {
                ad.notifyAdShow();
            }
        }

        @Override
        public void onAdClicked(Object object) {
            AbstractAd ad = findAd(object);
            if (ad != null) {
                ad.notifyAdClick();
            }
        }

        @Override
        public void onAdClosed(Object object) {
            AbstractAd ad = findAd(object);
            if (ad != null) {
                ad.notifyAdClose();
            }
        }

        @Override
        public void onVideoPlayFinish(Object object) {
            AbstractAd ad = findAd(object);
            // Only wrappers of this type take video-finish notifications; others ignore them.
            if (ad instanceof AbstractVideoAd) {
                ((AbstractVideoAd) ad).notifyVideoFinish();
            }
        }

        @Override
        public void onAdImageFinish(AdModuleInfoBean adModuleInfoBean) {

        }

        @Override
        public void onAdTick(Object key, long millisUntilFinished) {
            AbstractAd ad = findAd(key);
            // Only wrappers of this type take countdown ticks; others ignore them.
            if (ad instanceof AbstractSplashAd) {
                ((AbstractSplashAd) ad).notifyProgress(millisUntilFinished);
            }
        }

        /**
         * Returns null before any ad has loaded. An unknown key falls back to the first entry, so
         * with one ad every event reaches it.
         */
        private AbstractAd findAd(Object object) {
            if (loadedAds == null) {
                return null;
            }
            AbstractAd ad = loadedAds.get(object);
            if (ad == null && loadedAds.size() > 0) {
                return loadedAds.valueAt(0);
            }
            return ad;
        }

        @Override
        public void onSkippedVideo(Object object) {
        }
    }
}
