package com.cs.bd.ad.avoid.frequent;

/** Stand-in for the cs.bd ad SDK's usage record: when the SDK was first started, and now. */
public class FreqBean {
    private final long launchTime;
    private final long currentTime;

    public FreqBean(long launchTime, long currentTime) {
        this.launchTime = launchTime;
        this.currentTime = currentTime;
    }

    public long getLaunchTime() {
        return launchTime;
    }

    public long getCurrentTime() {
        return currentTime;
    }
}
