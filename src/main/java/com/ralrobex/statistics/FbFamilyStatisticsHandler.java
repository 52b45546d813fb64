/*
 * Once a day, uploads a statistics event recording which of three app packages are installed,
 * keeping the time of the last upload in preferences. Checks start from three global event-bus
 * event types, from this class's own alarm broadcast and from system date or time changes. Each
 * goes through onCheckTriggered, which stops unless components are ready, privacy consent is given
 * and the network is available. A due check uploads and saves the time; otherwise the alarm is set
 * for when a day will have passed. The upload path sets no alarm, so the next check waits for
 * another event or broadcast.
 */
package com.ralrobex.statistics;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ralrobex.app.AppPackageChecker;
import com.ralrobex.core.AppComponents;
import com.ralrobex.eventbus.event.ConfigChangedEvent;
import com.ralrobex.eventbus.event.StateChangedEvent;
import com.ralrobex.eventbus.event.UserStateEvent;
import com.ralrobex.privacy.PrivacyConsent;
import com.ralrobex.statistics.data.StatEvent;
import com.cs.bd.commerce.util.NetUtil;
import com.ralrobex.util.log.DebugLog;
import com.garvira.application.SecureApplication;

/**
 * 每天统计一次用户是否安装了fb家族相关app
 */
public class FbFamilyStatisticsHandler {

    private AlarmManager alarmManager;
    private PendingIntent statisticsIntent;
    private Context appContext;

    public FbFamilyStatisticsHandler(Context context) {
        // Receiver registration and the alarm use the application context, so they are not tied to
        // the caller's lifetime.
        this.appContext = context.getApplicationContext();
        SecureApplication.getGlobalEventBus().register(eventListener);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.fox.security.master.action_check_statistics_new_fb_sig");
        intentFilter.addAction(Intent.ACTION_DATE_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
        // One receiver takes the private alarm action plus the system date and time changes.
        appContext.registerReceiver(timeReceiver, intentFilter);
        alarmManager = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
    }

    private void scheduleStatisticsAlarm() {
        DebugLog.log(TAG, "setStatisticsPendingIntent");
        if (statisticsIntent != null) {
            alarmManager.cancel(statisticsIntent);
        }

        // Time left until a day has passed since the last upload. An upload at T with now at T+10h
        // gives 14h, so the alarm fires at T+24h. A saved time of 0 gives a negative value, and a
        // clock set back before the saved time gives more than a day; both fall back to one full
        // day.
        long residenceTime = ONE_DAY_IN_MS - (System.currentTimeMillis() - getSavedSignTime());
        if (residenceTime > ONE_DAY_IN_MS || residenceTime <= 0) {
            residenceTime = ONE_DAY_IN_MS;
        }
        long triggerTime = System.currentTimeMillis() + residenceTime;
        Intent intent = new Intent("com.fox.security.master.action_check_statistics_new_fb_sig");
        // FLAG_CANCEL_CURRENT also replaces any earlier PendingIntent for this action, on top of
        // the explicit cancel above.
        statisticsIntent = PendingIntent.getBroadcast(appContext, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        alarmManager.set(AlarmManager.RTC, triggerTime, statisticsIntent);
    }

    private long saveSignTime() {
        long currentTime = System.currentTimeMillis();
        AppComponents.getInstance().getPreferences().putLong(KEY_STATISTICS_NEW_FB_SIG, currentTime);
        return currentTime;
    }

    /**
     * 检测时间到达通知
     */
    private void onCheckTriggered() {

        if (!AppComponents.getInstance().isReady()) {
            return;
        }

        if (!PrivacyConsent.isAgreed()) {
            return;
        }

        // These early returns schedule nothing, so a later event or broadcast must start the
        // retry.
        if (!NetUtil.isNetWorkAvailable(appContext)) {
            return;
        }

        if (isStatisticsDue()) {
            startStatistics();
        } else {
            scheduleStatisticsAlarm();
        }
    }

    private void startStatistics() {
        DebugLog.log(TAG, "startStatistics");
        boolean hasInstalledFacebook = false;
        AppPackageChecker appPackageChecker = AppPackageChecker.getInstance();
        // Sends one event per installed package, with value 1, 2 or 3 for the first, second and
        // third package checked. Value 0 is sent only when none is found, so one run can upload up
        // to three events.
        if (appPackageChecker.isAppInstalled("com.facebook.katana")) {
            hasInstalledFacebook = true;
            StatEvent fb = StatEvent.create();
            fb.name = "new_fb_sig";
            fb.value = String.valueOf(1);
            LeadStatistic.upload(fb);
        }
        if (appPackageChecker.isAppInstalled("com.facebook.lite")) {
            hasInstalledFacebook = true;
            StatEvent fb = StatEvent.create();
            fb.name = "new_fb_sig";
            fb.value = String.valueOf(2);
            LeadStatistic.upload(fb);
        }
        if (appPackageChecker.isAppInstalled("com.instagram.android")) {
            hasInstalledFacebook = true;
            StatEvent fb = StatEvent.create();
            fb.name = "new_fb_sig";
            fb.value = String.valueOf(3);
            LeadStatistic.upload(fb);
        }
        if (!hasInstalledFacebook) {
            StatEvent fb = StatEvent.create();
            fb.name = "new_fb_sig";
            fb.value = String.valueOf(0);
            LeadStatistic.upload(fb);
        }
        // Saved after the uploads are handed off, so isStatisticsDue stays false for the next full
        // day.
        saveSignTime();
    }

    private boolean isStatisticsDue() {
        long savedTime = getSavedSignTime();
        // Requires strictly more than one day. With the default of 0 and a normal clock, the first
        // check is due.
        return (System.currentTimeMillis() - savedTime > ONE_DAY_IN_MS);
    }

    private long getSavedSignTime() {
        return AppComponents.getInstance().getPreferences().getLong(KEY_STATISTICS_NEW_FB_SIG, 0L);
    }

    /**
     * Handlers for three event types, each of which just reruns the check.
     */
    private final Object eventListener = new Object() {

        public void onEventMainThread(StateChangedEvent event) {
            onCheckTriggered();
        }

        public void onEventMainThread(ConfigChangedEvent event) {
            onCheckTriggered();
        }

        public void onEventMainThread(UserStateEvent event) {
            onCheckTriggered();
        }
    };

    private BroadcastReceiver timeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent is skipped before its action is read.
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if ("com.fox.security.master.action_check_statistics_new_fb_sig".equals(action)) {
                DebugLog.log(TAG, "ACTION_CHECK_STATISTICS_NEW_FB_SIG");
                onCheckTriggered();
            } else if (Intent.ACTION_DATE_CHANGED.equals(action)) {
                DebugLog.log(TAG, "ACTION_DATE_CHANGED");
                onCheckTriggered();
            } else if (Intent.ACTION_TIME_CHANGED.equals(action)) {
                DebugLog.log(TAG, "ACTION_TIME_CHANGED");
                onCheckTriggered();
            }
        }
    };

    /**
     * 86,400,000 ms. The int product fits without overflow before it is widened to long.
     */
    private static final long ONE_DAY_IN_MS = 24 * 60 * 60 * 1000;
    private static final String TAG = "StatisticsFbFamilyUserHandler";
    private static final String KEY_STATISTICS_NEW_FB_SIG = "key_statistics_new_fb_sig_time";

}
