/*
 * Adapts the OuterAdLoader contract to SelfLoader. loadAd picks a factory from the ad source info
 * and asks it for a self-loader; if one exists, it starts it with a CallbackAdapter that turns
 * success into an SdkAdSourceAdInfoBean and failure into the listener's error code. The dispatcher
 * also acts as the loader's ParamsProvider, returning whatever setParamsBuilder stored, so that
 * setter has to run before the loader calls build or it gets null. Unsupported sources or types
 * fail at once with -100.
 */
package com.ralrobex.ad.ads.selfload;

import android.content.Context;
import android.util.Log;

import com.ralrobex.ad.ads.AdRequestBuilder;
import com.ralrobex.ad.ads.core.SelfLoaderFactory;
import com.cs.bd.ad.params.AdSdkParamsBuilder;
import com.cs.bd.ad.params.OuterAdLoader;
import com.cs.bd.ad.sdk.bean.SdkAdSourceAdInfoBean;
import com.cs.bd.commerce.util.LogUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class SelfLoadDispatcher extends OuterAdLoader implements SelfLoader.ParamsProvider {

    private AdSdkParamsBuilder paramsBuilder;

    private final AdRequestBuilder.AdOptions sourceConfig;
    private Context context;

    public SelfLoadDispatcher(Context context, AdRequestBuilder.AdOptions sourceConfig) {
        this.sourceConfig = sourceConfig;
        this.context = context;
    }

    public void setParamsBuilder(AdSdkParamsBuilder paramsBuilder) {
        this.paramsBuilder = paramsBuilder;
    }

    @Override
    public void loadAd(OuterSdkAdSourceListener listener) {
        Log.d("loadAd","000000000000000" + " ");
        // The same source info is used twice: first to choose the factory by data source, then to
        // choose the loader by online ad type.
        final SelfLoader selfLoader = SelfLoaderFactory.create(getAdSourceInfo())
                .createSelfLoader(getAdSourceInfo());
        if (selfLoader != null) {
            LogUtils.i("AdProvider", String.format(
                    "SelfLoadDispatcher-开始请求该广告源=%d 广告样式=%d 广告id=%s",
                    getAdSourceType(), getAdSourceInfo().getOnlineAdvType(), getAdRequestId()));
            // Passes this dispatcher as the ParamsProvider, so the loader reads the params builder
            // only when it calls build.
            selfLoader.load(context, this, new CallbackAdapter(listener));
        } else {

            LogUtils.i("AdProvider", String.format(
                    "SelfLoadDispatcher-不支持请求该广告源=%d 广告样式=%d 广告id=%s",
                    getAdSourceType(), getAdSourceInfo().getOnlineAdvType(), getAdRequestId()));
            // unsupported ad source or ad type
            listener.onException(-100);
        }
    }

    @Override
    public long getTimeOut() {
        // Gives a self-loaded request one minute, that is 60,000 ms.
        return TimeUnit.MINUTES.toMillis(1);
    }

    @Override
    public AdSdkParamsBuilder build() {
        return paramsBuilder;
    }

    /**
     * Both callbacks receive the loader that ran, so the logs can name its source, ad type and
     * first id.
     */
    public interface SelfLoadCallback {
        void onSuccess(SelfLoader selfLoader, List<Object> results);

        void onFailure(SelfLoader selfLoader, int errorCode, String msg);
    }

    /**
     * Wraps the SDK listener so that each loader outcome ends in exactly one onFinish or
     * onException call on it.
     */
    static class CallbackAdapter implements SelfLoadCallback {
        private final OuterSdkAdSourceListener listener;

        CallbackAdapter(OuterSdkAdSourceListener listener) {
            this.listener = listener;
        }

        @Override
        public void onSuccess(SelfLoader selfLoader, List<Object> results) {
            LogUtils.i("AdProvider", String.format(
                    "SelfLoadDispatcher-广告源=%d 广告样式=%d 广告id=%s 请求成功；广告数量=%d",
                    selfLoader.getAdvDataSource(),
                    selfLoader.getDataBean().getOnlineAdvType(),
                    selfLoader.getFirstFbId(),
                    results.size()
            ));
            SdkAdSourceAdInfoBean bean = new SdkAdSourceAdInfoBean();
            // Results are filed under the loader's first fbId, which is null when the data item
            // has no ids.
            bean.addAdViewList(selfLoader.getFirstFbId(), results);
            listener.onFinish(bean);
        }

        @Override
        public void onFailure(SelfLoader selfLoader, int errorCode, String msg) {
            LogUtils.w("AdProvider", String.format(
                    "SelfLoadDispatcher-广告源=%d 广告样式=%d 广告id=%s 请求失败；errorCode=%d, msg=%s",
                    selfLoader.getAdvDataSource(),
                    selfLoader.getDataBean().getOnlineAdvType(),
                    selfLoader.getFirstFbId(),
                    errorCode,
                    msg
            ));
            // Only the error code reaches the listener; msg appears in the log alone.
            listener.onException(errorCode);
        }
    }
}
