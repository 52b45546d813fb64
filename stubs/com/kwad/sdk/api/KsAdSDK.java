package com.kwad.sdk.api;

/** Stand-in for the Kuaishou ad SDK's entry point. */
public class KsAdSDK {
    private static final KsLoadManager loadManager = new KsLoadManager();

    public static KsLoadManager getLoadManager() {
        return loadManager;
    }
}
