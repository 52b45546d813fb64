package com.bytedance.msdk.api;

/** Stand-in for the Pangle mediation (GroMore) SDK's error: code and message. */
public class AdError {
    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
