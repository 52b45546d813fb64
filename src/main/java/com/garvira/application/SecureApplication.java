package com.garvira.application;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import de.greenrobot.event.EventBus;

/**
 * The app's process: holds the application context, the global event bus and a main-thread
 * handler, and starts what the app runs at launch.
 */
public class SecureApplication extends Application {

    private static SecureApplication sApp;
    private static Handler sMainHandler;
    private static final EventBus sGlobalEventBus = new EventBus();

    @Override
    public void onCreate() {
        super.onCreate();
        sApp = this;
    }

    public static SecureApplication getApp() {
        return sApp;
    }

    public static Context getAppContext() {
        return sApp.getApplicationContext();
    }

    public static EventBus getGlobalEventBus() {
        return sGlobalEventBus;
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        mainHandler().postDelayed(runnable, delayMillis);
    }

    public static void removeCallbacks(Runnable runnable) {
        mainHandler().removeCallbacks(runnable);
    }

    private static synchronized Handler mainHandler() {
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        return sMainHandler;
    }
}
