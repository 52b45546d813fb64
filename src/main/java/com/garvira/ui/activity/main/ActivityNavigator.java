/*
 * Static helpers that open the app's feature screens from the main screens. For the clean, app
 * manager and WeChat clean screens, a caller that is a DefaultMainActivity first goes through its
 * storage permission request, using request codes 1, 3 and 2; a callback then opens the screen
 * only if the prompt was not skipped. Other callers open the screen at once. The
 * "WithSource"/"FromContext" variants first save an int source in shared preferences. The boost
 * and power saving entries ask BoostManager whether the work is already done and, if so, show an
 * already-done screen instead.
 */
package com.garvira.ui.activity.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.ralrobex.core.AppComponents;
import com.ralrobex.function.appmanager.activity.AppManagerActivity;
import com.ralrobex.function.boost.BoostManager;
import com.ralrobex.function.boost.activity.AlreadyBoostDoneActivity;
import com.ralrobex.function.clean.activity.CleanMainActivity;
import com.ralrobex.function.clean.config.CleanConfig;
import com.ralrobex.function.coin.CoinAdHelper;
import com.ralrobex.function.cpu.activity.CpuPageLauncher;
import com.ralrobex.function.livewallpaper.WallpaperActivity;
import com.ralrobex.function.menu.activity.MenuSettingV2Activity;
import com.ralrobex.function.powersaving.activity.AlreadyPowerDoneActivity;
import com.ralrobex.function.powersaving.activity.PowerSavingMainActivity;
import com.ralrobex.function.wechatclean.activities.WeChatCleanActivity;
import com.ralrobex.function.wechatclean.utils.WechatUtils;
import com.ralrobex.function.wechatluckymoney.WeChatLuckyMoneySettingsActivity;
import com.ralrobex.notification.toggle.BoostToggle;
import com.garvira.R;
import com.garvira.application.SecureApplication;
import com.garvira.statistic.tracker.FunctionEntryTracker;

public class ActivityNavigator {

    /**
     * For a DefaultMainActivity nothing opens here; the launch happens later in the permission
     * callback. Both paths log a clean entry just before starting, and CLEAR_TOP reuses an
     * existing clean screen in the task instead of stacking a new one.
     */
    public static void openCleanMain(Activity activity, int cleanSrc) {
        if (activity instanceof DefaultMainActivity) {
            ((DefaultMainActivity) activity).requestStoragePermission(1,
                    skipped -> openCleanMainAfterPrompt(activity, cleanSrc, skipped));
        } else {
            Intent intent = CleanMainActivity.createIntent(activity, cleanSrc);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            FunctionEntryTracker.getInstance().trackCleanEntry(activity);
            activity.startActivity(intent);
        }
    }

    /**
     * Called back with skipped true when the prompt was skipped; then nothing is tracked or
     * started.
     */
    private static void openCleanMainAfterPrompt(Activity activity, int cleanSrc, boolean skipped) {
        if (!skipped) {
            Intent intent = CleanMainActivity.createIntent(activity, cleanSrc);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            FunctionEntryTracker.getInstance().trackCleanEntry(activity);
            activity.startActivity(intent);
        }
    }

    public static void openCleanMainWithSource(Context context, int cleanSrc, int source) {
        // The source is saved before the permission prompt, so it is stored even when the user
        // skips and the clean screen never opens.
        AppComponents.getInstance().getPreferences().putInt("key_of_in_clean", source);
        if (context instanceof DefaultMainActivity) {
            ((DefaultMainActivity) context).requestStoragePermission(1,
                    skipped -> openCleanMainAfterPromptCtx(context, cleanSrc, skipped));
        } else {
            Intent intent = CleanMainActivity.createIntent(context, cleanSrc);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Android needs NEW_TASK to start an activity from a context that is not an Activity,
            // such as a service or the application.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            FunctionEntryTracker.getInstance().trackCleanEntry(context);
            context.startActivity(intent);
        }
    }

    /**
     * Only the DefaultMainActivity branch registers this callback, so the context here is that
     * activity and NEW_TASK is not added.
     */
    private static void openCleanMainAfterPromptCtx(Context context, int cleanSrc, boolean skipped) {
        if (!skipped) {
            Intent intent = CleanMainActivity.createIntent(context, cleanSrc);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            FunctionEntryTracker.getInstance().trackCleanEntry(context);
            context.startActivity(intent);
        }
    }

    /**
     * The entry is tracked and the coin ad helper is prepared before the done check, so both
     * outcomes count as an entry. When boost is not yet done, BoostToggle runs the boost and
     * CleanConfig records it.
     */
    public static void openBoostPage(Activity activity, float cpuTempIncrease, int cpuLoad) {
        FunctionEntryTracker.getInstance().trackBoostEntry(activity);
        CoinAdHelper.prepare(activity.getApplicationContext());
        if (BoostManager.getInstance().isBoostDone()) {
            AlreadyBoostDoneActivity.start(activity);
        } else {
            new BoostToggle(activity).perform();
            CleanConfig.recordBoost();
        }
    }

    public static void openBoostPageFromContext(Context context, int source) {
        // Works like openBoostPage but takes any Context, after saving the source under
        // "key_of_in_boost".
        AppComponents.getInstance().getPreferences().putInt("key_of_in_boost", source);
        FunctionEntryTracker.getInstance().trackBoostEntry(context);
        CoinAdHelper.prepare(context.getApplicationContext());
        if (BoostManager.getInstance().isBoostDone()) {
            AlreadyBoostDoneActivity.start(context);
        } else {
            new BoostToggle(context).perform();
            CleanConfig.recordBoost();
        }
    }

    /**
     * Request code 3 marks the app manager prompt. Unlike the clean entry, no entry is tracked on
     * this path.
     */
    public static void openAppManager(Activity activity, int in) {
        if (activity instanceof DefaultMainActivity) {
            ((DefaultMainActivity) activity).requestStoragePermission(3,
                    skipped -> openAppManagerAfterPrompt(activity, in, skipped));
        } else {
            Intent intent = AppManagerActivity.createIntent(activity, in);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        }
    }

    private static void openAppManagerAfterPrompt(Activity activity, int in, boolean skipped) {
        if (!skipped) {
            Intent intent = AppManagerActivity.createIntent(activity, in);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        }
    }

    public static void openCpuPage(Activity activity) {
        CpuPageLauncher.start(activity);
    }

    public static void openCpuPageWithSource(Context context, int source) {
        // The source is stored before the CPU page opens, so it is already saved when that page
        // starts.
        AppComponents.getInstance().getPreferences().putInt("key_of_in_cpu", source);
        CpuPageLauncher.start(context);
    }

    public static void openMenuSettings(Activity activity) {
        Intent intent = new Intent(activity, MenuSettingV2Activity.class);
        activity.startActivity(intent);
    }

    /**
     * 进入微信领红包
     */
    public static void openWeChatLuckyMoney(Activity activity) {
        // Without WeChat installed, only a short toast is shown, built on the application context
        // rather than the activity.
        if (WechatUtils.isWechatInstalled(activity)) {
            WeChatLuckyMoneySettingsActivity.start(activity);
        } else {
            Toast.makeText(SecureApplication.getAppContext(), R.string.wechat_not_exit, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 进入微信专清
     */
    public static void openWeChatClean(Activity activity) {
        // In the permission branch the WeChat install check runs only after the prompt, so a
        // missing WeChat is reported only after the user gets past it.
        if (activity instanceof DefaultMainActivity) {
            ((DefaultMainActivity) activity).requestStoragePermission(2,
                    skipped -> openWeChatCleanAfterPrompt(activity, skipped));
        } else {
            if (WechatUtils.isWechatInstalled(activity)) {
                WeChatCleanActivity.start(activity, 0);
            } else {
                Toast.makeText(SecureApplication.getAppContext(), R.string.wechat_not_exit, Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    /**
     * A skipped prompt ends here with no launch and no toast.
     */
    private static void openWeChatCleanAfterPrompt(Activity activity, boolean skipped) {
        if (!skipped) {
            if (WechatUtils.isWechatInstalled(activity)) {
                WeChatCleanActivity.start(activity, 0);
            } else {
                Toast.makeText(SecureApplication.getAppContext(), R.string.wechat_not_exit, Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    public static void openPowerSaving(Activity activity, float cpuTempIncrease, int cpuLoad) {

        // This flag is written with 1 on every call, before the done check, so it is set on both
        // outcomes.
        AppComponents.getInstance().getPreferences().putInt("key_come_form_charge", 1);
        boolean isPowerDone = BoostManager.getInstance().isPowerSavingDone();
        if (isPowerDone) {
            AlreadyPowerDoneActivity.start(activity);
        } else {
            // The CPU temperature increase and load are handed to the power saving screen through
            // its intent.
            Intent intent = PowerSavingMainActivity.createIntent(activity, cpuTempIncrease, cpuLoad);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        }
    }

    public static void openLiveWallpaper(Activity activity) {
        WallpaperActivity.start(activity);
    }
}
