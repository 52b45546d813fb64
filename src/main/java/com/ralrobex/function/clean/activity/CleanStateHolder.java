/*
 * Keeps one shared instance whose values other code reads through getters. Until changed, its
 * flags hold their field defaults: zero or false, except the news feed and the done list, which
 * start on.
 */
package com.ralrobex.function.clean.activity;

/**
 * Process-wide state of the clean flow that the ad layer reads: the clean state (checked for the
 * secure mode), whether the AB group is on, the interstitial mode (1 = AIO first) and the WeChat
 * ad priority (1 = banner first).
 */
public class CleanStateHolder {
    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static final CleanStateHolder instance = new CleanStateHolder();

    private int state;
    private boolean abEnabled;
    private int mode;
    private int adPriority;
    private int cleanMode;
    private int entrance;
    private boolean newsFeedEnabled = true;
    private boolean wallpaperGuideEnabled;
    private boolean doneListEnabled = true;
    private int trigger;
    private long ksSceneId;

    public static CleanStateHolder getInstance() {
        return instance;
    }

    public int getState() {
        return state;
    }

    public boolean isAbEnabled() {
        return abEnabled;
    }

    public int getMode() {
        return mode;
    }

    public int getAdPriority() {
        return adPriority;
    }

    /** 1 where the clean runs in its restricted (Android O) mode, which hides the video tab. */
    public int getCleanMode() {
        return cleanMode;
    }

    /** Where the user entered the clean flow from, for its reports. */
    public int getEntrance() {
        return entrance;
    }

    /** The Baidu news feed on the home page; on unless the remote config turns it off. */
    public boolean isNewsFeedEnabled() {
        return newsFeedEnabled;
    }

    /**
     * False by default, so the guide stays hidden unless the flag is set.
     */
    public boolean canShowWallpaperGuide() {
        return wallpaperGuideEnabled;
    }

    /** How the clean screen starts a clean once its scan ended: 2 = by itself after a countdown. */
    public int getTrigger() {
        return trigger;
    }

    /** The Kuaishou entry scene shown in the done list; 0 = none. */
    public long getKsSceneId() {
        return ksSceneId;
    }

    /**
     * Done pages lead on to the done list (news feed) instead of showing their own ads; on, like the
     * home page's feed, unless the remote config turns it off.
     */
    public boolean isDoneListEnabled() {
        return doneListEnabled;
    }

    /** A fresh main screen: no accessibility boost waits for the user any more. */
    public void resetAccessibilityState() {
        // Only clears the pending flag of the shared AccessibilityConfig; none of this holder's
        // own fields change.
        com.ralrobex.function.boost.accessibility.AccessibilityConfig.getInstance().setPending(false);
    }
}
