/*
 * Keeps one process-wide settings object that records the first launch and version upgrades in
 * shared preferences, answers channel, advertising-ID and install-age queries by delegating to
 * helpers, and times foreground sessions. The constructor runs once through getInstance. It writes
 * first_active_time and first_version only when first_active_time is absent, then writes
 * key_version_activetime, then registers a process lifecycle observer that reports each foreground
 * stretch in seconds. Later reads such as the install time and the upgrade check depend on those
 * constructor writes.
 */
package com.garvira.data;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.arch.lifecycle.ProcessLifecycleOwner;
import android.os.SystemClock;

import com.cs.bd.buychannel.BuyChannelApi;
import com.cs.bd.buychannel.data.bean.BuyChannelBean;
import com.cs.bd.commerce.util.LogUtils;
import com.cs.bd.commerce.util.http.HttpHeadUtil;
import com.cs.statistic.StatisticsManager;
import com.garvira.application.SecureApplication;
import com.garvira.data.prefs.DataPreferences;
import com.garvira.helper.PhoneStateHelper;
import com.garvira.statistic.UsageStatistic;

public class AppConfig {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile AppConfig instance;
    private final int targetSdk;
    private boolean firstLaunch;
    private ProcessLifecycleObserver lifecycleObserver;

    private AppConfig() {
        // Sampled before any write below, so it stays true for the whole lifetime of the process
        // that did the first write.
        firstLaunch = !DataPreferences.getPreferences().contains("first_active_time");
        if (firstLaunch) {
            // commit writes synchronously, so isVersionUpgraded below already sees first_version
            // equal to the current code and returns false; the first-launch check covers that
            // case.
            DataPreferences.getPreferences().edit()
                    .putLong("first_active_time", System.currentTimeMillis())
                    .putInt("first_version", HttpHeadUtil.getVersionCode(SecureApplication.getAppContext()))
                    .commit();
        }
        
        // first_version is never rewritten here, so after an upgrade this comparison stays true
        // and the timestamp is refreshed each time a new process builds the singleton.
        if (isFirstLaunch() || isVersionUpgraded()) { // 记录升级后的激活时间
            DataPreferences.getPreferences().edit()
                .putLong("key_version_activetime", System.currentTimeMillis())
                .commit();
        }

        lifecycleObserver = new ProcessLifecycleObserver();
        // Observers added late are brought up to the current state, so if the process is already
        // started this observer receives ON_START at once.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(lifecycleObserver);
        targetSdk = SecureApplication.getAppContext().getApplicationInfo().targetSdkVersion;
    }

    public static AppConfig getInstance() {
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    instance = new AppConfig();
                }
            }
        }
        return instance;
    }

    public String getChannelId() {
        return PhoneStateHelper.getInstance(SecureApplication.getAppContext()).getChannelId();
    }

    public String getBuyChannel(){
        BuyChannelBean channel = BuyChannelApi.getBuyChannelBean(SecureApplication.getAppContext());
        if(channel!=null){
            return channel.getBuyChannel();
        }
        return null;
    }

    public Integer getChannelVersion(){
        return PhoneStateHelper.getInstance(SecureApplication.getAppContext()).getChannelVersion();
    }

    public boolean isBuyChannelValid(){
        BuyChannelBean channel = BuyChannelApi.getBuyChannelBean(SecureApplication.getAppContext());
        if(channel!=null){
            return channel.isValid();
        }
        return false;
    }

    public static boolean isLogShown() {
        return LogUtils.isShowLog();
    }

    public boolean isCompatibilityMode() {
        return false;
    }

    public String getDefaultLimitString() {
        return "" + getMaxLimit();
    }

    public boolean isReportEnabled() {
        return true;
    }

    public String getGoogleAdId() {
        return StatisticsManager.getGoogleAdID(SecureApplication.getAppContext());
    }


    public boolean isTestMode() {
        return false;
    }

    public int getMaxLimit() {
        return 500;
    }

    public boolean isFirstLaunch() {
        return this.firstLaunch;
    }

    public boolean isVersionUpgraded() {
        int currentVersion = HttpHeadUtil.getVersionCode(SecureApplication.getAppContext());
        // A missing first_version defaults to the current code and gives false; for example,
        // stored 10 with current 12 gives true.
        return currentVersion > DataPreferences.getPreferences().getInt("first_version", currentVersion);
    }

    public long getFirstActiveTime() {
        return DataPreferences.getPreferences().getLong("first_active_time", 0);
    }

    public long getDaysSinceFirstActive() {
        // Whole days elapsed plus one, floored at 1. For 36 hours, 129,600,000 / 86,400,000 = 1,
        // plus 1 = 2. A clock set earlier than the install gives zero or less, which max raises to
        // 1.
        return Math.max(1, (System.currentTimeMillis() - getInstallTime()) / (1000 * 60 * 60 * 24) + 1);
    }

    public long getInstallTime(){
        return getFirstActiveTime();
    }

    public int getTargetSdk() {
        return targetSdk;
    }

    static class ProcessLifecycleObserver implements LifecycleObserver {

        private boolean inForeground;
        private long foregroundStart;

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        void onAppForeground() {
            inForeground = true;
            // elapsedRealtime counts from boot and ignores wall-clock changes, so adjusting the
            // clock does not distort the measured duration.
            foregroundStart = SystemClock.elapsedRealtime();
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        void onAppBackground() {
            inForeground = false;
            long foregroundDuration = SystemClock.elapsedRealtime() - foregroundStart;
            // Integer division truncates to whole seconds: 90,500 ms reports 90.
            UsageStatistic.reportAppUseDuration(foregroundDuration / 1000);
        }

    }
}
