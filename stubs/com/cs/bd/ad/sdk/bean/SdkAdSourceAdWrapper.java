package com.cs.bd.ad.sdk.bean;

/** Stand-in for the cs.bd ad SDK's holder of one loaded ad object. */
public class SdkAdSourceAdWrapper {
    private final Object adObject;

    public SdkAdSourceAdWrapper(Object adObject) {
        this.adObject = adObject;
    }

    public Object getAdObject() {
        return adObject;
    }
}
