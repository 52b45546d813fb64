/*
 * Supplies NativeUnifiedADData ads through an outside loader keyed by its AdType. Each request
 * builds a NativeUnifiedAD from the source's app id and ad unit id, then starts a load. The
 * listener receives the first loaded ad or the SDK's error code.
 */
package com.ralrobex.ad.commerce.view;

import android.content.Context;

import com.cs.bd.commerce.util.LogUtils;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import flow.frame.ad.AdType;
import flow.frame.ad.loader.AdLoader;
import flow.frame.lib.IAdHelper;

import java.util.List;

public class NativeUnifiedAdProvider extends AdProvider {

    public static final String TAG = NativeUnifiedAdProvider.class.getSimpleName();
    /**
     * Same AdType values as in NativeExpressAdProvider.
     */
    private static final AdType AD_TYPE = new AdType(62, 3);

    public static final NativeUnifiedAdProvider INSTANCE = new NativeUnifiedAdProvider();

    private NativeUnifiedAdProvider() {
        super(TAG, AD_TYPE);
    }

    @Override
    public boolean matchesAd(Object ad) {
        return ad instanceof NativeUnifiedADData;
    }

    @Override
    protected Class[] getSupportedClasses() {
        return new Class[]{
                NativeUnifiedADData.class,
        };
    }

    @Override
    public void setupLoader(AdLoader adLoader, IAdHelper.IAdLoader loader) {
        // The filter type is added before the loader is registered. Unlike KsFeedAdProvider,
        // super.setupLoader is not called.
        loader.addFilterType(AD_TYPE);
        loader.addOutAdLoader(AD_TYPE, this::loadAd);
    }

    private void loadAd(Context context, IAdHelper.IOutLoaderListener listener, IAdHelper.IAdSource source) {
        LogUtils.d(TAG, "loadOutAd: 服务器下发source " + source);
        String appId = source.getSourceInitId();// 下发的广告appid
        String codeId = source.getAdUnitId(); // 下发的adcode

        // A new NativeUnifiedAD is built for every load, with the context the loader passes in.
        NativeUnifiedAD adManager = new NativeUnifiedAD(context, appId, codeId, new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                // A null list leads to no listener call. Otherwise only element 0 is delivered.
                if (list != null) {
                    NativeUnifiedADData data = list.get(0);
                    listener.onFinish(data);
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                // The SDK error code is passed straight through to the listener.
                listener.onException(adError.getErrorCode());
            }
        });
        // Both settings are applied before loadData, so they hold for this request, and loadData
        // starts it.
        adManager.setVideoPlayPolicy(1);
        adManager.setVideoADContainerRender(1);
        adManager.loadData(1);
    }
}
