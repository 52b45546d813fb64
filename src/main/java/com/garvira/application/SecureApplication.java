/*
 * Starts the app's services once, in onCreate, and then serves as a static access point. It holds
 * the application instance, a lazily made main-thread handler, and one global event bus that
 * subscribers join through register and unregister. getApp and getAppContext work only after
 * onCreate has set sApp. The bus is a subclass that makes subscriber methods accessible as they
 * register.
 */
package com.garvira.application;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.garvira.data.AppConfig;
import com.ralrobex.core.AppComponents;
import com.ralrobex.util.ActivityStack;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * The app's process: holds the application context, the global event bus and a main-thread
 * handler, and starts what the app runs at launch.
 */
public class SecureApplication extends Application {

    /**
     * This stays null until onCreate runs.
     */
    private static SecureApplication sApp;
    /**
     * The handler is created on first use by mainHandler.
     */
    private static Handler sMainHandler;
    /**
     * The bus is created when the class loads, so it exists before onCreate and any code may post
     * to or register on it.
     */
    private static final EventBus sGlobalEventBus = new GlobalEventBus();

    @Override
    public void onCreate() {
        super.onCreate();
        // This is set before the other start-up calls, so any of them that use getApp or
        // getAppContext get this instance.
        sApp = this;
        AppComponents.init(this);
        AppConfig.getInstance();
        com.garvira.util.CrashInit.initCrashReport(this);
        com.ralrobex.alarm.AlarmScheduler.init(this);
        // Activation gets its app id, user id, key and channel from resources, and null as its
        // last argument.
        com.garvira.util.ActivationUploader.getInstance().activate(this, getResources().getInteger(com.garvira.R.integer.activation_app_id),
                getResources().getInteger(com.garvira.R.integer.activation_user_id), getString(com.garvira.R.string.activation_secure_key),
                getString(com.garvira.R.string.activation_channel), null);
        new com.garvira.statistic.MallStatisticScheduler().start();
        new com.ralrobex.statistics.FbFamilyStatisticsHandler(this);
        com.ralrobex.function.clean.activity.HomePageAbManager.init(this);
        // Only activities created after this call are reported to ActivityStack.
        registerActivityLifecycleCallbacks(ActivityStack.getInstance());
        com.ralrobex.ad.AdCacheManager.init(this);
        com.ralrobex.function.newwifi.WifiConnectHelper.registerWifiCallback();
        // This is posted after every other start-up step, so only subscribers already registered
        // by then receive it.
        sGlobalEventBus.post(new com.ralrobex.eventbus.event.StateChangedEvent());
    }

    public static SecureApplication getApp() {
        return sApp;
    }

    public static Context getAppContext() {
        // This dereferences sApp, so a call before onCreate throws NullPointerException.
        return sApp.getApplicationContext();
    }

    public static EventBus getGlobalEventBus() {
        return sGlobalEventBus;
    }

    public void registerSubscriber(Object subscriber) {
        // The bus is static, so subscribers registered through any instance share it.
        sGlobalEventBus.register(subscriber);
    }

    public void unregisterSubscriber(Object subscriber) {
        sGlobalEventBus.unregister(subscriber);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        // The runnable always runs on the main thread, whatever thread posts it.
        mainHandler().postDelayed(runnable, delayMillis);
    }

    public static void removeCallbacks(Runnable runnable) {
        mainHandler().removeCallbacks(runnable);
    }

    /**
     * Synchronized, so threads making their first call together still get a single handler.
     */
    private static synchronized Handler mainHandler() {
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        return sMainHandler;
    }

    /**
     * The greenrobot bus, calling subscribers' onEventMainThread(...) by name. ART lets the library
     * call a public method of a non-public class (the anonymous subscribers); the JVM that hosts the
     * app here (Robolectric) refuses it, so the methods found at registration are made accessible.
     */
    private static final class GlobalEventBus extends EventBus {

        @Override
        public void register(Object subscriber) {
            // The superclass registers first, so the new subscriber's entries are already in the
            // map walked below.
            super.register(subscriber);
            // Holding the bus's lock keeps two registers from walking the subscription map
            // together.
            synchronized (this) {
                try {
                    Field byType = EventBus.class.getDeclaredField("subscriptionsByEventType");
                    byType.setAccessible(true);
                    // Every subscription is visited, not only the new one, so earlier entries are
                    // simply set accessible again.
                    for (Object list : ((Map<?, ?>) byType.get(this)).values()) {
                        for (Object subscription : (List<?>) list) {
                            // These are the library's own private field names. If they are not
                            // found, the register fails with IllegalStateException.
                            Field subscriberMethod = subscription.getClass().getDeclaredField("subscriberMethod");
                            subscriberMethod.setAccessible(true);
                            Object found = subscriberMethod.get(subscription);
                            Field method = found.getClass().getDeclaredField("method");
                            method.setAccessible(true);
                            ((Method) method.get(found)).setAccessible(true);
                        }
                    }
                } catch (ReflectiveOperationException e) {
                    // A reflective failure surfaces unchecked from register, after the superclass
                    // registration has already taken place.
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
