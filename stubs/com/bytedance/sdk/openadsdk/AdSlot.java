package com.bytedance.sdk.openadsdk;

/** Stand-in for the Pangle ad SDK's request settings (the stand-in's ads take none of them). */
public class AdSlot {

    public static class Builder {
        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            return this;
        }

        public Builder setNativeAdType(int type) {
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot();
        }
    }
}
