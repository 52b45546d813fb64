/*
 * Only STATE_SECURE, the value 1, counts as secure; every other state, including 0 and negative
 * values, does not.
 */
package com.garvira.util;

/**
 * Whether a clean state is the secure mode, in which the ad layer uses its secure ad positions.
 */
public class SecureUtils {
    public static final int STATE_SECURE = 1;

    public static boolean isSecure(int state) {
        return state == STATE_SECURE;
    }
}
