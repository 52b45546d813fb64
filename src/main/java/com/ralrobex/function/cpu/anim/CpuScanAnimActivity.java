/*
 * Hosts the CPU scan animation. It builds a CpuScanAnimController in scan mode, shows its view,
 * runs a BoostScanner and preloads ads. When the controller reports through CpuScanProgressEvent
 * that the scan is nearly done, this screen either hands over to CpuActivity for scan type 3 or
 * posts CpuScanResultEvent so the controller shows the done state. The screen and the controller
 * both listen on the global event bus, and both are unregistered and released in onDestroy.
 */
package com.ralrobex.function.cpu.anim;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrobex.activity.BaseActivity;
import com.ralrobex.ad.commerce.AdViewHolder;
import com.ralrobex.ad.commerce.CommerceAdHelper;
import com.ralrobex.common.ui.CommonTitle;
import com.ralrobex.core.CacheStore;
import com.ralrobex.function.boost.BoostScanner;
import com.ralrobex.function.clean.activity.CleanStateHolder;
import com.ralrobex.function.cpu.CpuManager;
import com.ralrobex.function.cpu.activity.CpuActivity;
import com.ralrobex.function.cpu.event.CpuScanProgressEvent;
import com.ralrobex.function.cpu.event.CpuScanResultEvent;
import com.ralrobex.model.app.RunningApp;
import com.ralrobex.util.log.DebugLog;
import com.garvira.application.SecureApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * CPU scan animation screen
 */
public class CpuScanAnimActivity extends BaseActivity implements CommonTitle.BackClickListener {
    /**
     * Intent that started this screen
     */
    private Intent scanIntent = null;
    /**
     * Cpu scan animation controller
     */
    private CpuScanAnimController animController;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Any Exception or Error while building the controller finishes the screen. animController
        // then stays null, so the setup below is skipped, but the ad preloading after it still
        // runs.
        try {
            animController = new CpuScanAnimController(this,
                            CpuScanAnimController.inflateLayout(inflater, null, false),
                            2
            );
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        } catch (Error e) {
            e.printStackTrace();
            finish();
        }

        if (animController != null) {
            // Store the scan type, it decides where to go once the scan is done
            scanIntent = getIntent();
            // The scan type is 3 when there is no intent and 0 when the intent lacks the extra.
            // The controller skips its done state for 3.
            int scanType = 3;
            if (scanIntent != null) {
                scanType = scanIntent.getIntExtra("intent_extra_scan_type", 0);
            }
            animController.setScanType(scanType);
            animController.setBackListener(this);
            setContentView(animController.getContentView());
            AdViewHolder.setContainer((ViewGroup) animController.getContentView());
            // Registers for CpuScanProgressEvent, which the controller posts once its scan
            // progress reaches 90.
            SecureApplication.getGlobalEventBus().register(this);
            startBoostScan();
        }

        // The preloading required for the page
        CommerceAdHelper.getAioInterstitialPool().preload(this);
        CommerceAdHelper.getViewAdPool().prepare(this);
        if (CleanStateHolder.getInstance().isDoneListEnabled()) {
            CommerceAdHelper.loadNativeCpuAd(4);
        }
    }

    /**
     * Start the boost scan
     */
    private void startBoostScan() {
        BoostScanner boostScanner = new BoostScanner(this);
        boostScanner.setListener(new BoostScanner.BoostScanListener() {
            @Override
            public void onScanFinished(List<RunningApp> apps, List<RunningApp> selectedApps) {
                // The selected apps are cached only while the CPU is not cooled down, and a copy
                // of the list is stored rather than the listener's list.
                if (!CpuManager.getInstance().getCpuState().isCooledDown()) {
                    CacheStore.put("key_running_apps_for_cup", new ArrayList<>(selectedApps));
                }
            }
        });
        boostScanner.startScan();
        DebugLog.log("CpuFragment", "anim set data...");
    }


    /**
     * @param context context
     * @return intent that opens the scan animation screen
     */
    public static Intent getStartIntent(Context context) {
        Intent intent = new Intent(context, CpuScanAnimActivity.class);
        // Non-activity context needs to be opened in a new task
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * Intent that opens the scan animation screen with the given scan type
     */
    public static Intent getStartIntent(Context context, int scanType) {
        Intent intent = getStartIntent(context);
        intent.putExtra("intent_extra_scan_type", scanType);
        return intent;
    }

    @Override
    protected void onDestroy() {
        // Releasing the controller stops its animator views and removes its event bus subscribers.
        if (animController != null) {
            animController.release();
        }
        if (SecureApplication.getGlobalEventBus().isRegistered(this)) {
            SecureApplication.getGlobalEventBus().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Records the scene each time the screen stops, for every scan type except 3.
        if (animController != null) {
            animController.reportScanFinish();
        }
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back presses are consumed in this order: an open ad is dismissed, then a visible coin ad
        // is cleared and hidden. While the scan Lottie is visible, back does nothing; the
        // controller hides that view only in its delayed done state.
        if (AdViewHolder.isShowing()) {
            AdViewHolder.dismiss();
            return;
        }
        if (animController.getCoinAdView() != null && animController.getCoinAdView().getVisibility() == View.VISIBLE) {
            animController.getCoinAdView().removeAllViews();
            animController.getCoinAdView().setVisibility(View.GONE);
            return;
        }
        if (animController.getScanAnimView().getVisibility() == View.VISIBLE) {
            // The scan animation is still running
            return;
        }
        super.onBackPressed();
    }


    /**
     * The scan is nearly done: publish the scan result
     *
     * @param event progress event
     */
    public void onEventMainThread(CpuScanProgressEvent event) {
        // With no intent nothing happens. For scan type 3 the CPU page opens and this screen
        // finishes before the result event is posted. For other types only the event is posted,
        // and the controller on this screen shows the result.
        if (scanIntent != null) {
            int scanType = scanIntent.getIntExtra("intent_extra_scan_type", 0);
            if (scanType == 3) {
                // Continue in the CPU page
                startActivity(CpuActivity.getStartIntent(this));
                finish();
                SecureApplication.getGlobalEventBus().post(new CpuScanResultEvent(scanType));
            } else {
                SecureApplication.getGlobalEventBus().post(new CpuScanResultEvent(scanType));
            }
        }
    }
}
