package com.ralrobex.ad.ads;

import com.cs.bd.ad.params.AdSdkParamsBuilder;
import com.garvira.application.SecureApplication;

public final class AdRequestBuilder extends AdSdkParamsBuilder.Builder {

    private AdOptions options;

    public AdRequestBuilder(int moduleId) {
        // Only the application context and module id are set. AdLoader rebuilds the real params
        // with channel data and its own listener.
        super(SecureApplication.getAppContext(), moduleId, null, null, null, null);
    }


    public AdOptions getOptions() {
        return options;
    }

    public static class AdOptions {

    }
}
