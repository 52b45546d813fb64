package com.cs.bd.ad.params;

import com.cs.bd.ad.http.bean.BaseModuleDataItemBean;
import com.cs.bd.ad.sdk.bean.SdkAdSourceAdInfoBean;

/**
 * Stand-in for the cs.bd ad SDK's loader of ad sources the app loads itself: the SDK hands it the
 * ad source, calls loadAd and waits getTimeOut() for the answer.
 */
public abstract class OuterAdLoader {
    private BaseModuleDataItemBean adSourceInfo;
    private String adRequestId;

    public interface OuterSdkAdSourceListener {
        void onFinish(SdkAdSourceAdInfoBean adInfoBean);

        void onException(int statusCode);
    }

    public abstract void loadAd(OuterSdkAdSourceListener listener);

    public long getTimeOut() {
        return 15000;
    }

    /** Set by the SDK before loadAd. */
    public void setAdSource(BaseModuleDataItemBean adSourceInfo, String adRequestId) {
        this.adSourceInfo = adSourceInfo;
        this.adRequestId = adRequestId;
    }

    public BaseModuleDataItemBean getAdSourceInfo() {
        return adSourceInfo;
    }

    public int getAdSourceType() {
        return adSourceInfo.getAdvDataSource();
    }

    public String getAdRequestId() {
        return adRequestId;
    }
}
