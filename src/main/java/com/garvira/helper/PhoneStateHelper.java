/*
 * Supplies channel values for ad request parameters from one process-wide instance, made by the
 * first getInstance or init call. The channel id is fixed, and the channel version comes from the
 * app's version code.
 */
package com.garvira.helper;

import android.content.Context;

import com.cs.bd.commerce.util.http.HttpHeadUtil;

/**
 * The install's channel, for the ad SDK's request parameters. init starts it once the phone
 * state permission is held.
 */
public final class PhoneStateHelper {

    /** The app's channel, the fixed value its commerce environment also gives. */
    private static final String CHANNEL_ID = "500";
    /**
     * The shared instance, created lazily.
     */
    private static PhoneStateHelper sInstance;
    private final Context mContext;

    private PhoneStateHelper(Context context) {
        // Only the application context is kept, so the static instance never holds an activity.
        mContext = context.getApplicationContext();
    }

    /**
     * Synchronized, so one instance results however many threads call first. Contexts passed to
     * later calls are ignored.
     */
    public static synchronized PhoneStateHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PhoneStateHelper(context);
        }
        return sInstance;
    }

    public static void init(Context context) {
        // This only creates the instance, so calling it again has no further effect.
        getInstance(context);
    }

    public String getChannelId() {
        // This never changes with the device or the install.
        return CHANNEL_ID;
    }

    /** The app version the channel belongs to. */
    public Integer getChannelVersion() {
        // This reads the version code through HttpHeadUtil on every call.
        return HttpHeadUtil.getVersionCode(mContext);
    }
}
