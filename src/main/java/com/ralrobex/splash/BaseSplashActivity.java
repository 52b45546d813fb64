/*
 * Base launch screen that asks for runtime permissions once per process on newer targets, decides
 * when the splash ends, and preloads ad slots after a 3 s delay. On a first launch, tickTask
 * counts seconds on uiHandler. When it hits the limit, or the campaign flag is set, it sends
 * what=1 to timeoutHandler, which stops the ticks and calls onSplashFinished; other launches call
 * onSplashFinished at once. When permissions are requested instead, onPermissionsResult ends the
 * splash and schedules the preload. Subclasses supply the layout and override initViews and
 * onSplashFinished.
 */
package com.ralrobex.splash;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.FrameLayout;

import com.ralrobex.activity.BaseActivity;
import com.ralrobex.ad.commerce.CommerceAdManager;
import com.ralrobex.ad.commerce.AdSlotProvider;
import com.ralrobex.core.AppComponents;
import com.ralrobex.function.coin.CoinAdHelper;
import com.garvira.R;
import com.garvira.application.SecureApplication;
import com.garvira.data.AppConfig;
import com.garvira.statistic.UsageStatistic;
import com.garvira.helper.PhoneStateHelper;

public abstract class BaseSplashActivity extends BaseActivity {

    protected FrameLayout splashContainer;
    //保证权限申请完进入闪屏后不会再申请
    static boolean shouldRequestPermissions = true;
    private int elapsedSeconds = 0;

    protected Handler uiHandler = new Handler();
    protected abstract int getLayoutId();

    /**
     * Runs once immediately, then every second. The first run gives 1, so elapsedSeconds > 3 first
     * holds on the fourth run, about 3 s after posting. With the campaign flag set, the first run
     * already ends the splash.
     */
    protected  Runnable tickTask = new Runnable() {
        @Override
        public void run() {
            elapsedSeconds++;
            if (AppComponents.getInstance().getPreferences().getBoolean("key_is_campaign", false)) {
                //强制进入首页
                Message message = new Message();
                message.what = 1;
                timeoutHandler.sendMessage(message);
            }else {
                if (elapsedSeconds > 3){
                    //最多展示3秒
                    UsageStatistic.reportAdIdentityTimeout();
                    Message message = new Message();
                    message.what = 1;
                    timeoutHandler.sendMessage(message);
                }
            }
            Log.d("timetask", "run: " + elapsedSeconds);
            AppComponents.getInstance().getPreferences().putInt("key_campaign_success",elapsedSeconds);
            // The repost happens even right after a timeout message is sent. That works because
            // timeoutHandler handles the message later on the same main looper, and its
            // removeCallbacks drops this pending repost.
            uiHandler.postDelayed(this, 1000L);
        }
    };
    final Handler timeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                uiHandler.removeCallbacks(tickTask);
                onSplashFinished();
            }
            super.handleMessage(msg);
        }
    };
    protected void initViews() {
        // 可在子类初始化View
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        splashContainer = findViewById(R.id.splash_container);
        initViews();
        if (AppConfig.getInstance().getTargetSdk() >= Build.VERSION_CODES.M) {
            //权限申请后回来不需要申请
            if (shouldRequestPermissions) {
                if (isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    UsageStatistic.reportStoragePermissionOpenNext(-1);
                }
                //保证第一次进来要申请完才能进下一页
                String[] permissions = new String[] {
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_WIFI_STATE
                };
                // Neither the timer nor onSplashFinished runs here; the flow continues in
                // onPermissionsResult. The static flag is cleared, so later splash instances in
                // the same process take the else branch.
                requestRuntimePermissions(permissions);
                shouldRequestPermissions = false;
            }else {
                if (AppConfig.getInstance().isFirstLaunch()) {
                    uiHandler.post(tickTask);
                }else {
                    //不是第一次启动，直接进入首页
                    onSplashFinished();
                }
            }
        } else {
            //6.0以下
            if (AppConfig.getInstance().isFirstLaunch()) {
                uiHandler.post(tickTask);
            }else {
                //不是第一次启动，直接进入首页
                onSplashFinished();
            }
            // Only this older-target path preloads ads from onCreate. The newer path schedules the
            // preload from onPermissionsResult, and only when storage access is granted.
            scheduleAdLoad();
        }
    }

    @Override
    protected void onPermissionsResult(boolean ok, String[] deniedPermissions, int[] grantResults) {
        super.onPermissionsResult(ok, deniedPermissions, grantResults);
        if (AppConfig.getInstance().getTargetSdk() >= Build.VERSION_CODES.M) {
            if (ok && isPermissionGranted(Manifest.permission.READ_PHONE_STATE)) {
                PhoneStateHelper.init(getApplicationContext());
            }
            // The ad preload needs only storage access, so it is scheduled even if other
            // permissions were refused. The statistics are reported only when ok is true.
            if (isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                scheduleAdLoad();
                if (ok) {
                    UsageStatistic.reportStoragePermissionOpen();
                    if (isAllGranted(grantResults)) {
                        UsageStatistic.reportAllPermissionOpen();
                    }
                }
            }
        }
        onSplashFinished();
    }


    protected void onSplashFinished() {
        // 可在子类覆写跳转逻辑
    }

    /**
     * 预加载广告模块
     */
    protected void initAdModules() {
        //预加载广告位
        if (CoinAdHelper.isEnabled()) {
            CommerceAdManager.getResultAd().refresh();
            CommerceAdManager.getVideoAd().load();
            CommerceAdManager.getSecondaryAd().refresh();
            AdSlotProvider.getExitAd().refresh();
            AdSlotProvider.getHomeAd().refresh();
        }
    }

    /**
     * The method reference keeps this activity reachable until the 3000 ms delay passes.
     */
    private void scheduleAdLoad() {
        // 延迟3秒调用 initAdModules
        SecureApplication.postDelayed(this::initAdModules, 3000L);
    }
}
