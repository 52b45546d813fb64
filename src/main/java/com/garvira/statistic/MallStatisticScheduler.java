/*
 * Sends a usage report when the process launches, when a positive stored version differs from
 * 1710, when an inform event arrives on the main thread through the global event bus, and each
 * time a repeating alarm fires. start() must run first: it registers with the bus, updates the
 * stored version, reports, and arms the alarm that later drives onAlarm. Every report goes through
 * reportStatistic, which logs its reason. On the first call for this instance only, it also
 * uploads a retention report through UsageStatistic.
 */
package com.garvira.statistic;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.ralrobex.eventbus.IOnEventMainThreadSubscriber;
import com.ralrobex.util.DeviceUtils;
import com.ralrobex.util.log.DebugLog;
import com.cs.bd.commerce.util.AppUtils;
import com.cs.bd.commerce.util.CustomAlarm;
import com.cs.bd.commerce.util.CustomAlarmManager;
import com.cs.bd.commerce.util.LogUtils;
import com.garvira.application.SecureApplication;
import com.garvira.buysdk.BuySdkManager;
import com.garvira.data.AppConfig;
import com.garvira.data.prefs.AppPreferences;

import java.util.Locale;

public final class MallStatisticScheduler implements IOnEventMainThreadSubscriber<BuySdkManager.InformEvent>,
        CustomAlarm.OnAlarmListener {
    /**
     * Stays true until the first reportStatistic call on this instance, so each new instance sends
     * the retention report once again.
     */
    private boolean firstUpload = true;

    @Override
    public void onEventMainThread(BuySdkManager.InformEvent event) {
        reportStatistic("onBuySdkInform");
    }

    private void onUpgrade() {
        reportStatistic("onUpgrade");
    }

    public void start() {
        // The check keeps a second start() call from registering the same subscriber twice.
        if (!SecureApplication.getGlobalEventBus().isRegistered(this)) {
            SecureApplication.getGlobalEventBus().register(this);
        }

        final Context context = SecureApplication.getAppContext();
        final SharedPreferences preferences = getPreferences();
        // -1 is the default when no version has been stored. Stored 1700 writes 1710 and reports
        // onUpgrade. No stored value writes 1710 without a report. Stored 1710, 0 or any other
        // negative leaves the value alone.
        int lastVersion = preferences.getInt("up_version", -1);
        if (lastVersion > 0 && 1710 != lastVersion) {
            preferences.edit().putInt("up_version", 1710).apply();
            onUpgrade();
        } else if (-1 == lastVersion) {
            preferences.edit().putInt("up_version", 1710).apply();
        }

        // This runs after the version check, so on an upgrade the onUpgrade call is the first
        // report and carries the retention upload, not this one.
        reportStatistic("onProcessLaunch");

        final CustomAlarmManager manager = CustomAlarmManager.getInstance(context);
        final CustomAlarm alarm = manager.getAlarm("MallAlarm");
        // Id 0 is cancelled before it is armed again, using the same preferences that onAlarm
        // later passes to saveTriggerTime.
        alarm.cancelAarm(0);
        // The period 8 * 3600 * 1000 is 28,800,000, which is eight hours in milliseconds. This
        // object is the listener, so a trigger calls onAlarm.
        alarm.alarmRepeatInRealTime(getPreferences(), 0, 0, 8 * 3600 * 1000, false, this);

        LogUtils.i("NewSecurityStatistic", String.format("imei = %s", DeviceUtils.getImei(context)));
    }

    @Override
    public void onAlarm(int alarmId) {
        reportStatistic("onSchedule");

        final CustomAlarmManager manager = CustomAlarmManager.getInstance(SecureApplication.getAppContext());
        final CustomAlarm alarm = manager.getAlarm("MallAlarm");
        // Saves the trigger time for id 0 in the same preferences used when arming, and does so
        // before the scheduled buy task runs.
        alarm.saveTriggerTime(getPreferences(), 0);

        BuySdkManager.ScheduledTask.run();
    }

    private SharedPreferences getPreferences() {
        return AppPreferences.get();
    }

    private void reportStatistic(String from) {
        DebugLog.log("NewSecurityStatistic", String.format("upload Statistic19 reason-%s", from));
        final Context context = SecureApplication.getAppContext();
        final AppConfig config = AppConfig.getInstance();
        final String gaid = config.getGoogleAdId();
        String ver = String.valueOf(521);
        config.getDefaultLimitString();
        config.isFirstLaunch();
        String value4 = gaid + "||" + getLanguageTag() + "||" + getLauncherPackage(context);
        // Only the first call on this instance uploads. The days since first activity are turned
        // into a string, and Build.BRAND is passed as the second argument.
        if (firstUpload) {
            UsageStatistic.reportRetentionProcess(
                    "" + AppConfig.getInstance().getDaysSinceFirstActive(), Build.BRAND);
            firstUpload = false;
        }
    }

    private String getLauncherPackage(Context context) {
        try {
            // Any Throwable from the default-launcher lookup gives an empty string instead.
            return AppUtils.getDefaultLauncher(context);
        } catch (Throwable e) {
            return "";
        }
    }

    static String getLanguageTag() {
        String language = Locale.getDefault().getLanguage();
        // Only Chinese adds the country: a zh-TW locale gives "zh_TW", while an English locale
        // gives just "en".
        if (language.equals("zh")) {
            language += "_" + Locale.getDefault().getCountry();
        }
        return language;
    }
}
