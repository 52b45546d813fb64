/*
 * Hosts the main screen's tab fragments and runs the startup guides, permission prompts and the
 * ad-backed exit flow around them. onCreate sets the fragment provider and registers the boost
 * subscriber on the global bus, which onDestroy unregisters. It may also launch the one-time
 * wallpaper or boost guide and show the accessibility guide at most once per 24 hours. onResume
 * and onActivityResult react to flags and result codes left by the accessibility, overlay and
 * wallpaper flows, and several branches stop the floating-window task. Back presses go through the
 * ad overlay, fragment back handling, the exit dialog and then the exit interstitial, with
 * mExitState and mHasShowExitAd carrying state between presses. Storage permission runs from
 * requestStoragePermission through PermissionDialog and handlePermissionChoice to
 * onPermissionsResult, which answers the stored callback.
 */
package com.garvira.ui.activity.main;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.autoPermission.util.AutoPermissionUtil;
import com.ralrobex.activity.FragmentActivity;
import com.ralrobex.ad.commerce.AdViewHolder;
import com.ralrobex.ad.commerce.CommerceAdHelper;
import com.ralrobex.core.AppComponents;
import com.ralrobex.eventbus.CleanEventBus;
import com.ralrobex.eventbus.IOnEventMainThreadSubscriber;
import com.ralrobex.eventbus.event.BoostAccessibilityServiceEnableChangedEvent;
import com.ralrobex.function.boost.SpeedBoostLauncher;
import com.ralrobex.function.boost.accessibility.AccessibilityConfig;
import com.ralrobex.function.boost.accessibility.AccessibilityGuideDialog;
import com.ralrobex.function.boost.accessibility.AccessibilityUtil;
import com.ralrobex.function.clean.activity.CleanStateHolder;
import com.ralrobex.function.clean.config.CleanConfig;
import com.ralrobex.function.coin.CoinAdStatus;
import com.garvira.util.ToastUtil;
import com.ralrobex.function.livewallpaper.WallpaperSettingsActivity;
import com.ralrobex.function.menu.activity.MenuFragment;
import com.ralrobex.function.tool.fragments.ToolCabinetFragment;
import com.ralrobex.function.video.VideoContentManager;
import com.ralrobex.manager.AppPreferences;
import com.ralrobex.service.HomeKeyListener;
import com.ralrobex.service.HomeKeyMonitor;
import com.ralrobex.util.OverlayPermissionUtil;
import com.cs.bd.commerce.util.LogUtils;
import com.cs.bd.preferences.PreferencesManager;
import com.garvira.R;
import com.garvira.application.SecureApplication;
import com.garvira.data.AppConfig;
import com.garvira.helper.PhoneStateHelper;
import com.garvira.statistic.UsageStatistic;
import com.garvira.util.FloatWindow;
import com.garvira.util.RomUtil;
import flow.frame.ad.loader.AdLoader;

public class DefaultMainActivity extends FragmentActivity {
    /**
     * 退出时使用的广告位id。
     */
    private static final String INTERSTITIAL_ID_CROSS = "5";
    /**
     * Holds the last value returned by showExitAd and is 0 until then. A value of 2 lets the back
     * press or dialog button finish at once, and 1 makes onAdClosed wait 400 ms before finishing.
     */
    private int mExitState;
    /**
     * The first back press that reaches the exit flow shows the dialog and sets this, so every
     * later press goes straight to the interstitial; nothing resets it while the activity lives.
     */
    private boolean mHasShowExitAd = false;

    public static Intent putEnterExtras(Intent intent, int enterSource) {
        return putEnterAndTransitExtras(intent, enterSource, false);
    }

    /**
     * Writes the entry source and transit flag under fixed extra keys and returns the same intent
     * so calls can be chained.
     */
    public static Intent putEnterAndTransitExtras(Intent intent, int enterSource, boolean isTransit) {
        intent.putExtra("extra_for_enter_statistics", enterSource);
        intent.putExtra("extra_is_transit", isTransit);
        return intent;
    }

    /**
     * 创建一个具有启动功能的意图
     */
    public static Intent createLaunchIntent(Context context) {
        // Targets SecureMainActivity rather than this class, and carries the launcher action and
        // category.
        Intent intent = new Intent(context, SecureMainActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        if (!(context instanceof Activity)) {
            // 设置flag，因为有可能不是在activity中运行的
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * 创建一个具有启动功能的意图，同时携带进入场景和是否中转的信息
     */
    public static Intent createLaunchIntentWithExtras(Context context, int enterSource, boolean isTransit) {
        return putEnterAndTransitExtras(createLaunchIntent(context), enterSource, isTransit);
    }

    private LottieAnimationView lottieView;
    private HomeKeyMonitor homeKeyMonitor;
    private SharedViewModel sharedViewModel;
    private boolean showAccessibilityDialog = false;
    /**
     * When the key is absent the default is the current time, so the difference in the initializer
     * block is about 0 and the guide stays hidden. For example, a value stored 25 hours ago gives
     * 25 h > 24 h, and the dialog becomes eligible. The instance initializer block runs after this
     * field because Java runs initializers in source order.
     */
    private long closeAccessibilityTime = AppComponents.getInstance().getPreferences()
            .getLong("key_close_accessibility", System.currentTimeMillis());
    AppPreferences preferenceManager = AppComponents.getInstance().getPreferences();
    /////////////////////////////////////////////////////////////////////////////////  请求权限
    ResultCallback callback;
    interface ResultCallback{
        void onResult(boolean result);
    }
    PermissionDialog permissionDialog;
    private FloatWindow floatWindow;
    private View floatView;
    private WindowManager.LayoutParams floatLayoutParams;
    private Handler handler = new Handler();
    /**
     * The source of the last request the user accepted in the dialog; it is reported once storage
     * access is granted.
     */
    int pendingRequestCode;
    /**
     * Re-shows the floating view in a new FloatWindow every 5000 ms for as long as
     * AutoPermissionUtil supports it. Anything that calls handler.removeCallbacksAndMessages(null)
     * stops the loop. floatView, floatLayoutParams and lottieView must be set before the task is
     * posted.
     */
    private Runnable checkFloatWindowTask = new Runnable() {
        @Override
        public void run() {
            if (AutoPermissionUtil.isSupported()) {
                if (floatWindow != null) {
                    floatWindow.dismiss();
                    // The view must be detached from its old parent before the new window can add
                    // it. If the parent is not a ViewGroup, the task returns without rescheduling,
                    // which ends the loop.
                    ViewParent parent = floatView.getParent();
                    if (parent != null) {
                        if (parent instanceof ViewGroup) {
                            ((ViewGroup) parent).removeAllViews();
                        } else {
                            return;
                        }
                    }
                }
                floatWindow = new FloatWindow(getApplicationContext());
                floatWindow.show(floatView, floatLayoutParams);
                lottieView.playAnimation();
                Log.d("timetask", "run: ");
                handler.postDelayed(this, 5000);
            }
        }
    };

    {
        // 距上次关闭无障碍弹窗超过24小时
        showAccessibilityDialog = System.currentTimeMillis() - closeAccessibilityTime > DateUtils.DAY_IN_MILLIS;
    }

    /**
     * The guide launch, the accessibility dialog and the home-key monitor are all set up here,
     * once per activity instance.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //清除金币广告状态
        CoinAdStatus.reset();

        setFragmentProvider(new FragmentFactory());
        // Paired with the unregister in onDestroy; the subscriber would otherwise keep this
        // activity reachable from the application-wide bus.
        SecureApplication.getGlobalEventBus().register(boostEventSubscriber);

        // Scoped to this activity, so showExitAd marks the same instance for the activity's
        // lifetime, including across configuration changes.
        sharedViewModel = ViewModelProviders.of(this).get(SharedViewModel.class);
        // Either branch is followed by clearShowGuide, so the guide opens on one launch only.
        if (CleanConfig.shouldShowGuide()) {
            if (CleanStateHolder.getInstance().canShowWallpaperGuide() && !RomUtil.isRestrictedRom()) {
                WallpaperSettingsActivity.start(this, 1, null);
                UsageStatistic.reportWallpaperSwitch(1);
            } else {
                SpeedBoostLauncher.start(DefaultMainActivity.this);

            }
            CleanConfig.clearShowGuide();
        }
        //安卓6-9 上的无障碍状态处理
        if (AutoPermissionUtil.isSupported() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            CleanStateHolder.getInstance().resetAccessibilityState();
        }
        //弹窗监听,24小时以上只弹一次
        if (!AccessibilityConfig.getInstance().isServiceEnabled() && !AppComponents.getInstance().getPreferences().getBoolean("key_was_open_auto", false) && !CleanConfig.isCommerceMode() && showAccessibilityDialog && AutoPermissionUtil.isSupported()) {
            // The outer check already needs the service off, no earlier auto-open, non-commerce
            // mode, the 24-hour gap and support. This limits the dialog further to API 23 to 28.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                AccessibilityGuideDialog guideDialog = new AccessibilityGuideDialog(DefaultMainActivity.this, 1);
                // Showing a dialog on a finishing activity would throw, so the guard skips it.
                if (!this.isFinishing()) {
                    guideDialog.show();
                }
                LogUtils.i("弹窗监听", "弹窗开启");
            }
        }
        // Home and recent-apps presses cancel every pending handler task, including the
        // floating-window loop, and hide the floating window.
        homeKeyMonitor = new HomeKeyMonitor(DefaultMainActivity.this, new HomeKeyListener() {
            @Override
            public void onHomePressed() {
                handler.removeCallbacksAndMessages(null);
                if(floatWindow != null){
                    floatWindow.dismiss();
                }

            }

            @Override
            public void onRecentAppsPressed() {
                handler.removeCallbacksAndMessages(null);
                if(floatWindow != null){
                    floatWindow.dismiss();
                }
            }

            @Override
            public void onHomeLongPressed() {
            }

        });
        // Preloads the main-page interstitial only in commerce mode.
        if (CleanConfig.isCommerceMode()) {
            CommerceAdHelper.getMainPageInterstitialPool().preload(this);
        }

    }

    /**
     * Runs each time the screen returns, so the checks below react to whatever the accessibility
     * and wallpaper flows stored while the user was away.
     */
    @Override
    protected void onResume() {
        super.onResume();
        UsageStatistic.reportWccDoc(CleanStateHolder.getInstance().getState());
        //常用推广广告缓存管理
        CommerceAdHelper.getMainPageCommonPool().preload(this);
        eventBus.dispatchPending();
        //返回监听
        boolean back = AppComponents.getInstance().getPreferences().getBoolean("key_back_for_accessibility", false);
        int type = AppComponents.getInstance().getPreferences().getInt("key_box_or_auto", 0);
        // The back flag is cleared only when the service came back enabled. If it is still off and
        // supported, the guide reopens with the stored type and the flag stays set, so the guide
        // reopens on the next resume too.
        if (AccessibilityConfig.getInstance().isServiceEnabled() && back) {
            LogUtils.i("返回监听", "辅助功能已开启");
            AccessibilityUtil.setEnabled(true);
            AppComponents.getInstance().getPreferences().putBoolean("key_back_for_accessibility", false);
        } else if (!AccessibilityConfig.getInstance().isServiceEnabled() && back && AutoPermissionUtil.isSupported()) {
            AccessibilityGuideDialog guideDialog = new AccessibilityGuideDialog(DefaultMainActivity.this, type);
            if (!this.isFinishing()) {
                guideDialog.show();
            }
        }
        // wallPaperOppoBack is 1 when the wallpaper flow reported success and 2 when it fell back
        // to the system home. Both values start the boost screen and stop the floating window;
        // they differ only in which statistics are sent.
        PreferencesManager wallpaperPrefs = new PreferencesManager(DefaultMainActivity.this, "wallpaper", 0);
        if (wallpaperPrefs.getInt("wallPaperOppoBack", 0) == 1) {
            LogUtils.i("壁纸反馈", "辅助功能已开启");
            SpeedBoostLauncher.start(this);
            UsageStatistic.reportWallpaperSetFinish(1, 1, Build.BRAND, Build.VERSION.RELEASE);

            handler.removeCallbacksAndMessages(null);
            if(floatWindow != null){
                floatWindow.dismiss();
            }

        }else if(wallpaperPrefs.getInt("wallPaperOppoBack", 0) == 2){
            SpeedBoostLauncher.start(this);
            UsageStatistic.reportWallpaperSetFail(1, Build.BRAND, Build.VERSION.RELEASE);
            UsageStatistic.reportWallpaperSetSystemHome(1, Build.BRAND, Build.VERSION.RELEASE);

            handler.removeCallbacksAndMessages(null);
            if(floatWindow != null){
                floatWindow.dismiss();
            }

        }
    }

    /**
     * Runs before onResume when returning from a started activity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 4616 checks through OverlayPermissionUtil; the accessibility guide answers its own 4617.
        if (requestCode == 4616) {
            if (OverlayPermissionUtil.canDrawOverlays(this)) {
                AccessibilityGuideDialog.showFloatWindow();
            } else {
                ToastUtil.showToastWithDuration(this, "开启悬浮窗失败", 2000);
            }
        }
        // Forwarded for every request code, so the guide dialog can pick out its own.
        AccessibilityGuideDialog.onActivityResult(this, requestCode);
        // 2020 is the wallpaper request. On RESULT_OK the activity reports success, starts the
        // boost screen and finishes itself.
        if (requestCode == 2020) {
            if (resultCode == RESULT_OK) {
                preferenceManager.putBoolean("key_wallpaper_finish", false);
                SpeedBoostLauncher.start(this);
                UsageStatistic.reportWallpaperSetFinish(1, 2, Build.BRAND, Build.VERSION.RELEASE);

                handler.removeCallbacksAndMessages(null);
                if(floatWindow != null){
                    floatWindow.dismiss();
                }

                DefaultMainActivity.this.finish();
            } else if (resultCode == RESULT_CANCELED) {
                preferenceManager.putBoolean("key_wallpaper_finish", false);
                PreferencesManager wallpaperPrefs = new PreferencesManager(DefaultMainActivity.this, "wallpaper", 0);
                // When the value is 2, onResume, which runs right after this callback, already
                // starts the boost screen and reports the failure. Skipping it here keeps that
                // from happening twice.
                if (wallpaperPrefs.getInt("wallPaperOppoBack", 0) != 2) {
                    Log.d("onActivityResult: ", "回调成功");
                    SpeedBoostLauncher.start(this);
                    UsageStatistic.reportWallpaperSetFail(1, Build.BRAND, Build.VERSION.RELEASE);

                    handler.removeCallbacksAndMessages(null);
                    if(floatWindow != null){
                        floatWindow.dismiss();
                    }

                }
            }
        }
    }

    private final CleanEventBus eventBus = CleanEventBus.getInstance();

    /**
     * A class of its own, not a method reference: the bus takes the event type from the parameter
     * of its onEventMainThread (a method reference's is Object, which every event matches).
     */
    private final IOnEventMainThreadSubscriber<BoostAccessibilityServiceEnableChangedEvent> boostEventSubscriber =
            new IOnEventMainThreadSubscriber<BoostAccessibilityServiceEnableChangedEvent>() {
                @Override
                public void onEventMainThread(BoostAccessibilityServiceEnableChangedEvent event) {
                    onBoostAccessibilityChanged(event);
                }
            };

    /**
     * Ignores the event's contents and reads the service state directly, reporting only when the
     * service is now enabled.
     */
    private static void onBoostAccessibilityChanged(BoostAccessibilityServiceEnableChangedEvent event) {
        LogUtils.i("yzhPerm", "BoostAccessibilityServiceEnableChangedEvent");
        if (AccessibilityConfig.getInstance().isServiceEnabled()) {
            LogUtils.i("yzhPerm", "BoostAccessibilityServiceEnableChangedEvent true");

            UsageStatistic.reportAccessPermissionOpen(AppComponents.getInstance().getPreferences()
                    .getInt("key_box_or_auto", 0), Build.BRAND, Build.VERSION.RELEASE);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the monitor held statically by CommerceAdHelper as well as this activity's own
        // monitor.
        if (CommerceAdHelper.homeKeyMonitor != null) {
            CommerceAdHelper.homeKeyMonitor.stop();
        }
        if (homeKeyMonitor != null) {
            homeKeyMonitor.stop();
        }

        // Unregisters before super.onDestroy so no event reaches a destroyed activity.
        SecureApplication.getGlobalEventBus().unregister(boostEventSubscriber);
        LogUtils.i("返回监听", "关闭应用");
        super.onDestroy();
    }

    /**
     * Order matters: an open ad overlay is closed first, then the current fragment may consume the
     * press, and only then does the exit flow run. The activity leaves through super.onBackPressed
     * only when mExitState is 2.
     */
    @Override
    public void onBackPressed() {
        if (AdViewHolder.isShowing()) {
            AdViewHolder.dismiss();
            return;
        }
        if (handleFragmentBack()) {
            return;
        }
        // On the first press mExitState is still 0, so the dialog shows and the check below does
        // not finish the activity.
        if (!mHasShowExitAd) {
            showExitDialog();
            //预加载广告
            preloadAd();
            mHasShowExitAd = true;
        } else {
            mExitState = showExitAd();
        }
        if (mExitState == 2) {
            CommerceAdHelper.getMainPageCommonPool().destroy();
            super.onBackPressed();
        }

    }

    /**
     * 预加载广告
     */
    public void preloadAd() {
        // Warms the AIO interstitial pool while the exit dialog is open.
        CommerceAdHelper.getAioInterstitialPool().preload(this);
    }

    /**
     * 显示退出广告
     */
    private int showExitAd() {
        AdViewHolder.setContainer(findViewById(android.R.id.content));
        // Returns the state code from the ad helper. The listener reads mExitState after this
        // assignment completes, so on close it sees the value returned here.
        return CommerceAdHelper.tryShowInterstitialForResult(this, INTERSTITIAL_ID_CROSS, new AdLoader.AdLoadListener() {
            @Override
            public void onAdClosed(AdLoader adLoader) {
                super.onAdClosed(adLoader);

                sharedViewModel.markShown();

                // A state of 1 delays finishing by 400 ms, and any other value finishes on the
                // next post.
                final long showTime = mExitState == 1 ? 400 : 0;

                SecureApplication.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Destroys the common ad pool before finishing, as the back-press path
                        // does.
                        CommerceAdHelper.getMainPageCommonPool().destroy();
                        DefaultMainActivity.this.finish();
                    }
                }, showTime);
            }
        });
    }

    /**
     * The cancel button tries the exit interstitial and finishes at once on state 2. The confirm
     * button opens the clean screen with source 1 and leaves this activity running.
     */
    private void showExitDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_exit, null, false);
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();

        FrameLayout adContainer = view.findViewById(R.id.ad_container);
        TextView roottextcancel = view.findViewById(R.id.dialog_ignore_list_cancel);
        TextView roottextok = view.findViewById(R.id.dialog_ignore_list_ok);
        TextView roottext = view.findViewById(R.id.dialog_ignore_list_text);
        ImageView rootimage = view.findViewById(R.id.dialog_ignore_list_icon);
        roottextcancel.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                mExitState = showExitAd();
                dialog.dismiss();
                UsageStatistic.reportExitPopClose();
                if (mExitState == 2) {
                    DefaultMainActivity.this.finish();

                }
            }
        });
        roottextok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.openCleanMain(DefaultMainActivity.this,1);
                dialog.dismiss();
                UsageStatistic.reportExitPopAction();
            }
        });
        dialog.show();
        UsageStatistic.reportExitPopFrame();
    }




    ///////////////////////////////////////////////////////////////////////////////////////////请求权限
    public void requestStoragePermission(int source, ResultCallback callback) {
        // If storage access is already granted, the callback gets false right away and no dialog
        // is shown.
        if (isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if(callback != null){
                callback.onResult(false);
            }
            return;
        }
        this.callback = callback;
        // The dialog answers through handlePermissionChoice; declining only dismisses the dialog,
        // and the callback is not called.
        permissionDialog = PermissionDialog.showDialog(getSupportFragmentManager(),source, granted -> handlePermissionChoice(source,granted));
    }

    private void handlePermissionChoice(int source ,boolean granted) {
        if (granted) {
            // Keeps the source so onPermissionsResult can report which entry led to the grant.
            pendingRequestCode = source;
            requestRuntimePermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
        } else {
            permissionDialog.dismiss();
        }
    }
    @Override
    protected void onPermissionsResult(boolean allGranted, String[] permissions, int[] grantResults) {
        super.onPermissionsResult(allGranted, permissions, grantResults);
        // Phone-state setup runs only when the target SDK uses runtime permissions and every
        // requested permission was granted.
        if (AppConfig.getInstance().getTargetSdk() >= Build.VERSION_CODES.M && allGranted) {
            if (isPermissionGranted(Manifest.permission.READ_PHONE_STATE)) {
                PhoneStateHelper.init(getApplicationContext());
            }
        }
        // A grant reports the source, closes the dialog and calls back with false.
        if(isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            UsageStatistic.reportStoragePermissionOpenNext(pendingRequestCode);
            if(permissionDialog != null){
                permissionDialog.dismiss();
            }
            if(callback != null){
                callback.onResult(false);
            }
        }else if(!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // A denial with no rationale to show is the state Android reports after "don't ask
            // again". The callback then gets true, and the app's system settings page opens with
            // TransGuideActivity started after it. A denial that still allows a rationale does
            // nothing and leaves the dialog open.
            if(permissionDialog != null){
                permissionDialog.dismiss();
            }
            if(callback != null){
                callback.onResult(true);
            }
            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.parse("package:" + getPackageName());
            intent.setData(uri);
            startActivity(intent);
            startActivity(new Intent(this,TransGuideActivity.class));

        }
    }

    /**
     * Maps tab positions to new fragment instances each time it is asked.
     */
    class FragmentFactory implements FragmentActivity.FragmentProvider {

        @Override
        public Fragment createFragment(int position) {
            switch (position) {
                case 1:
                    // 首页
                    return new HomeFragment();
                case 2:
                    //工具柜
                    return new com.ralrobex.function.tool.fragments.ToolCabinetFragment();
                case 3:
                    //我的
                    return new MenuFragment();
                // Records position 3 in preferences before building the video fragment.
                case 6:
                    preferenceManager.putInt("key_into_ksvideo_position", 3);
                    //视频
                    return VideoContentManager.getInstance().createContentFragment(DefaultMainActivity.this);
            }
            // Any position other than 1, 2, 3 or 6 yields null.
            return null;
        }
    }
}
