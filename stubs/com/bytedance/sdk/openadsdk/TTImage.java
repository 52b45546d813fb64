package com.bytedance.sdk.openadsdk;

/** Stand-in for the Pangle ad SDK's ad image. */
public class TTImage {
    private final String url;

    public TTImage(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return url;
    }
}
