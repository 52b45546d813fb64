package com.cs.bd.ad.sdk.bean;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the cs.bd ad SDK's loaded ads of one source, each in a wrapper. */
public class SdkAdSourceAdInfoBean {
    private final List<SdkAdSourceAdWrapper> adViewList = new ArrayList<>();

    public List<SdkAdSourceAdWrapper> getAdViewList() {
        return adViewList;
    }

    public void addAdViewList(String adId, List<Object> adObjects) {
        for (Object adObject : adObjects) {
            adViewList.add(new SdkAdSourceAdWrapper(adObject));
        }
    }
}
