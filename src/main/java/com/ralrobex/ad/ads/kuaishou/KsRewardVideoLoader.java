/*
 * Loads reward video ads from the SDK for the module's first ad ID and reports success or failure
 * to the dispatcher callback. The scene sets no ad count, so the params provider is not read.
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
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;

import java.util.ArrayList;
import java.util.List;

public class KsRewardVideoLoader extends SelfLoader {

    public KsRewardVideoLoader(BaseModuleDataItemBean baseModuleDataItemBean) {
        super(baseModuleDataItemBean);
    }

    @Override
    public void load(final Context context, final ParamsProvider paramsProvider, final SelfLoadDispatcher.SelfLoadCallback callback) {
        // An ID that is not an integer string fails immediately with code -1, before any SDK call.
        if (!StringUtils.isInt(getFirstFbId())) {
            callback.onFailure(KsRewardVideoLoader.this, -1, String.format("广告ID %s 不是数字", getFirstFbId()));
            return;
        }
        long posId = Long.parseLong(getFirstFbId());
        Log.i("load: ",""+posId);
        KsScene scene = new KsScene.Builder(posId)
                .build();
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                // SDK failures keep their own code and message; only failures detected here use
                // -1.
                callback.onFailure(KsRewardVideoLoader.this, code, msg);
            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
                // A null or empty result counts as a failure, so onSuccess is only given at least
                // one ad.
                if (null == list || list.isEmpty()) {
                    callback.onFailure(KsRewardVideoLoader.this, -1, "广告数据为空");
                    return;
                }
                Log.i("Adloadseccess: ",""+list.toString());
                // The list is copied before it is handed on.
                callback.onSuccess(KsRewardVideoLoader.this, new ArrayList(list));
            }
        });
    }

}
