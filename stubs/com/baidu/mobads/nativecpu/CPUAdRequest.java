package com.baidu.mobads.nativecpu;

/** Stand-in for the Baidu content-union SDK's request settings (the stand-in's feed takes none). */
public class CPUAdRequest {

    public static class Builder {
        public Builder setDownloadAppConfirmPolicy(int policy) {
            return this;
        }

        public Builder setCustomUserId(String userId) {
            return this;
        }

        public CPUAdRequest build() {
            return new CPUAdRequest();
        }
    }
}
