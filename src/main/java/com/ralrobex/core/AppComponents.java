/*
 * The single instance holds the preferences, which stay null until init runs; isReady tells
 * callers whether init has happened, and getPreferences returns null before it.
 */
package com.ralrobex.core;

import android.content.Context;

import com.ralrobex.manager.AppPreferences;

/**
 * The app's shared components, set up once by the Application (init) and ready from then on.
 */
public final class AppComponents {

    private static final AppComponents INSTANCE = new AppComponents();
    /**
     * volatile, so a value set by init on one thread is seen by readers on others.
     */
    private volatile AppPreferences mPreferences;

    private AppComponents() {
    }

    public static AppComponents getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        INSTANCE.mPreferences = new AppPreferences(context.getApplicationContext());
    }

    public boolean isReady() {
        return mPreferences != null;
    }

    public AppPreferences getPreferences() {
        return mPreferences;
    }
}
