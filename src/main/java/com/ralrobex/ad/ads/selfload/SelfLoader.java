/*
 * Base for loaders that fetch ads for one module data item: subclasses implement load, pull
 * request params from a ParamsProvider and report through a SelfLoadCallback.
 */
package com.ralrobex.ad.ads.selfload;

import android.content.Context;

import com.cs.bd.ad.http.bean.BaseModuleDataItemBean;
import com.cs.bd.ad.params.AdSdkParamsBuilder;

public abstract class SelfLoader {

    private final BaseModuleDataItemBean dataBean;

    public SelfLoader(BaseModuleDataItemBean dataBean) {
        this.dataBean = dataBean;
    }

    public BaseModuleDataItemBean getDataBean() {
        return dataBean;
    }

    public final int getAdvDataSource() {
        return dataBean.getAdvDataSource();
    }

    public final String getFirstFbId() {
        String[] fbIds = dataBean.getFbIds();
        // A null or empty id array gives null instead of an index error.
        return fbIds == null || fbIds.length <= 0 ? null : fbIds[0];
    }

    public abstract void load(Context context, ParamsProvider paramsProvider, SelfLoadDispatcher.SelfLoadCallback callback);

    public interface ParamsProvider {
        AdSdkParamsBuilder build();
    }
}
