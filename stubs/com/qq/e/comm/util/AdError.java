package com.qq.e.comm.util;

/** Stand-in for the GDT (Tencent ad) SDK's error: its code. */
public class AdError {
    /**
     * Keeps only a code, unlike the GDT SDK's AdError, which also carries a message read through
     * getErrorMsg.
     */
    private final int code;

    public AdError(int code) {
        this.code = code;
    }

    public int getErrorCode() {
        return code;
    }
}
