/*
 * Loads a splash-screen ad from the SDK for the module's first ad ID and reports it to the
 * dispatcher callback. The SDK hands back a single ad, which is wrapped in a one-element list so
 * the callback still receives a list.
 */
package com.ralrobex.ad.ads.kuaishou;

import android.content.Context;
import android.util.Log;

import com.ralrobex.ad.ads.selfload.SelfLoader;
import com.ralrobex.ad.ads.selfload.SelfLoadDispatcher;
import com.cs.bd.ad.http.bean.BaseModuleDataItemBean;
import com.cs.bd.utils.StringUtils;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;

import java.util.ArrayList;
import java.util.List;

public class KsSplashLoader extends SelfLoader {

    public KsSplashLoader(BaseModuleDataItemBean baseModuleDataItemBean) {
        super(baseModuleDataItemBean);
    }

    @Override
    public void load(final Context context, final ParamsProvider paramsProvider, final SelfLoadDispatcher.SelfLoadCallback callback) {
        // Non-integer IDs fail with code -1 and a message naming the ID, before any SDK request.
        if (!StringUtils.isInt(getFirstFbId())) {
            callback.onFailure(KsSplashLoader.this, -1, String.format("广告ID %s 不是数字", getFirstFbId()));
            return;
        }
        long posId = Long.parseLong(getFirstFbId());
        // Requested ad count is kept between 1 and 5
        int count = Math.min(Math.max(paramsProvider.build().mReturnAdCount, 1), 5);
        Log.i("load: ",""+posId);
        KsScene scene = new KsScene.Builder(posId)
                .adNum(count)
                .build();
        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String msg) {
                callback.onFailure(KsSplashLoader.this, code, msg);
            }

            @Override
            public void onSplashScreenAdLoad(KsSplashScreenAd splashScreenAd) {
                Log.i("Adloadseccess: ",""+splashScreenAd.toString());
                // The one ad becomes a single-element list, which is copied again before being
                // passed to onSuccess.
                List<KsSplashScreenAd> ksSplashScreenAdList = new ArrayList<>();
                ksSplashScreenAdList.add(splashScreenAd);
                callback.onSuccess(KsSplashLoader.this, new ArrayList(ksSplashScreenAdList));
            }
        });
    }

}
