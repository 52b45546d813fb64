package com.cs.bd.ad.params;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the cs.bd ad SDK's set of ad types (data source and ad type) a placement takes. */
public class AdSet {
    private final List<AdType> adTypes;

    AdSet(List<AdType> adTypes) {
        this.adTypes = adTypes;
    }

    public List<AdType> getAdTypes() {
        return adTypes;
    }

    public static class AdType {
        public final int mAdvDataSource;
        public final int mOnlineAdvType;

        public AdType(int advDataSource, int onlineAdvType) {
            mAdvDataSource = advDataSource;
            mOnlineAdvType = onlineAdvType;
        }
    }

    public static class Builder {
        private final List<AdType> adTypes = new ArrayList<>();

        public Builder add(AdType adType) {
            adTypes.add(adType);
            return this;
        }

        public AdSet build() {
            return new AdSet(new ArrayList<>(adTypes));
        }
    }
}
