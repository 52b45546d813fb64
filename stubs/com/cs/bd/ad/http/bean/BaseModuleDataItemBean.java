package com.cs.bd.ad.http.bean;

/** Stand-in for the cs.bd ad SDK's ad source of a module: data source, ad type and the source's ad ids. */
public class BaseModuleDataItemBean {
    private final int advDataSource;
    private final int onlineAdvType;
    private final String[] fbIds;

    public BaseModuleDataItemBean(int advDataSource, int onlineAdvType, String[] fbIds) {
        this.advDataSource = advDataSource;
        this.onlineAdvType = onlineAdvType;
        this.fbIds = fbIds;
    }

    public int getAdvDataSource() {
        return advDataSource;
    }

    public int getOnlineAdvType() {
        return onlineAdvType;
    }

    public String[] getFbIds() {
        return fbIds;
    }
}
