package com.bytedance.msdk.api;

/** Stand-in for the Pangle mediation (GroMore) SDK's request settings: of them the stand-in uses the ad count. */
public class AdSlot {
    private final int adCount;

    AdSlot(int adCount) {
        this.adCount = adCount;
    }

    public int getAdCount() {
        return adCount;
    }

    /**
     * Every setting but the ad count is dropped here, while the real SDK sends them with the
     * request.
     */
    public static class Builder {
        private int adCount = 1;

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setImageAdSize(int width, int height) {
            return this;
        }

        public Builder setTTVideoOption(TTVideoOption option) {
            return this;
        }

        public Builder setAdmobNativeAdOptions(AdmobNativeAdOptions options) {
            return this;
        }

        public Builder setAdStyleType(int type) {
            return this;
        }

        public Builder setAdCount(int count) {
            adCount = count;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(adCount);
        }
    }
}
