/*
 * Loads draw ads from the SDK for the module's first configured ad ID and reports the outcome to
 * the dispatcher callback. The ID must parse as a whole number, the requested count comes from the
 * params provider, and the SDK's result list is passed on as a new list, or reported as a failure
 * when null or empty.
 */
package com.ralrobex.ad.ads.kuaishou;

import android.content.Context;

import com.ralrobex.ad.ads.selfload.SelfLoader;
import com.ralrobex.ad.ads.selfload.SelfLoadDispatcher;
import com.cs.bd.ad.http.bean.BaseModuleDataItemBean;
import com.cs.bd.utils.StringUtils;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.ArrayList;
import java.util.List;

public class KsDrawLoader extends SelfLoader {

    public KsDrawLoader(BaseModuleDataItemBean baseModuleDataItemBean) {
        super(baseModuleDataItemBean);
    }

    @Override
    public void load(final Context context, final ParamsProvider paramsProvider, final SelfLoadDispatcher.SelfLoadCallback callback) {
        // A non-numeric ID fails at once with code -1 and a message naming the ID, and no SDK
        // request is made.
        if (!StringUtils.isInt(getFirstFbId())) {
            callback.onFailure(KsDrawLoader.this, -1, String.format("广告ID %s 不是数字", getFirstFbId()));
            return;
        }
        long posId = Long.parseLong(getFirstFbId());
        // Requested ad count is kept between 1 and 5
        int count = Math.min(Math.max(paramsProvider.build().mReturnAdCount, 1), 5);
        KsScene scene = new KsScene.Builder(posId)
                .adNum(count)
                .build();
        KsAdSDK.getLoadManager().loadDrawAd(scene, new KsLoadManager.DrawAdListener() {
            @Override
            public void onError(int code, String msg) {
                // SDK error codes and messages are forwarded unchanged.
                callback.onFailure(KsDrawLoader.this, code, msg);
            }

            @Override
            public void onDrawAdLoad(List<KsDrawAd> list) {
                if (null == list || list.isEmpty()) {
                    callback.onFailure(KsDrawLoader.this, -1, "广告数据为空");
                    return;
                }
                callback.onSuccess(KsDrawLoader.this, new ArrayList(list));
            }
        });
    }

}
