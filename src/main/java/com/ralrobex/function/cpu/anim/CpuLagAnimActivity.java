/*
 * Runs the lag screen. onCreate builds a CpuScanAnimController in mode 3 with scan type 2, starts
 * the BoostAnimView, asks CpuManager to cool down right away, and schedules showResult after
 * SCENE_DURATION. showResult posts CpuScanResultEvent(2) on the global bus. onDestroy removes that
 * callback, so no result event is posted after the screen is gone.
 */
package com.ralrobex.function.cpu.anim;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralrobex.activity.BaseActivity;
import com.ralrobex.anim.BoostAnimView;
import com.ralrobex.common.ui.CommonTitle;
import com.ralrobex.function.cpu.CpuManager;
import com.ralrobex.function.cpu.event.CpuScanResultEvent;
import com.garvira.R;
import com.garvira.application.SecureApplication;

/**
 * The lag screen: stops the apps that heat the CPU while the scene animation plays, then shows the
 * cool result.
 */
public class CpuLagAnimActivity extends BaseActivity implements CommonTitle.BackClickListener {

    /**
     * How long the scene plays before the result.
     */
    private static final long SCENE_DURATION = 3000L;

    private CpuScanAnimController animController;
    /**
     * Held in a field so the same Runnable instance can be removed in onDestroy.
     */
    private final Runnable showResult = () -> SecureApplication.getGlobalEventBus().post(new CpuScanResultEvent(2));

    public static Intent getStartIntent(Context context) {
        Intent intent = new Intent(context, CpuLagAnimActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        animController = new CpuScanAnimController(this, CpuScanAnimController.inflateLayout(getLayoutInflater(), null, true), 3);
        animController.setScanType(2);
        animController.setBackListener(this);
        setContentView(animController.getContentView());
        ((BoostAnimView) findViewById(R.id.cpu_anim_view)).startAnim();
        CpuManager.getInstance().coolDown(this);
        SecureApplication.postDelayed(showResult, SCENE_DURATION);
    }

    @Override
    protected void onDestroy() {
        // Without this removal, a screen closed within 3 s would still post the result event.
        SecureApplication.removeCallbacks(showResult);
        animController.release();
        super.onDestroy();
    }

    @Override
    public void onBackClick() {
        finish();
    }
}
