/*
 * Hosts the cooling animation screen. onCreate builds a CpuScanAnimController in mode 1 with scan
 * type 2, makes its view the content, and posts a CpuTemperatureEvent on the global bus with the
 * temperatures from the start intent. The controller owns the animation and is released in
 * onDestroy; back closes the screen.
 */
package com.ralrobex.function.cpu.anim;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralrobex.activity.BaseActivity;
import com.ralrobex.common.ui.CommonTitle;
import com.ralrobex.function.cpu.event.CpuTemperatureEvent;
import com.garvira.application.SecureApplication;

/**
 * The cooling screen: plays the cooling animation from the top to the bottom temperature; its done
 * state follows the CpuCoolDoneEvent that CpuAnimLauncher.finishCleanAnim posts.
 */
public class CpuCleanAnimActivity extends BaseActivity implements CommonTitle.BackClickListener {

    private static final String EXTRA_TOP_TEMP = "intent_extra_top_temp";
    private static final String EXTRA_BOTTOM_TEMP = "intent_extra_bottom_temp";
    private static final String EXTRA_UNIT = "intent_extra_unit";

    private CpuScanAnimController animController;

    public static Intent getStartIntent(Context context, int topTemp, int bottomTemp, String unit) {
        Intent intent = new Intent(context, CpuCleanAnimActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The extras carry the animation's range: CpuActivity passes its current value as top, and
        // that value minus the capped app count as bottom.
        intent.putExtra(EXTRA_TOP_TEMP, topTemp);
        intent.putExtra(EXTRA_BOTTOM_TEMP, bottomTemp);
        intent.putExtra(EXTRA_UNIT, unit);
        return intent;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        animController = new CpuScanAnimController(this, CpuScanAnimController.inflateLayout(getLayoutInflater(), null, false), 1);
        animController.setScanType(2);
        animController.setBackListener(this);
        setContentView(animController.getContentView());
        Intent intent = getIntent();
        // Missing extras read as 0 and a null unit. The post comes after the controller and its
        // view are set up.
        SecureApplication.getGlobalEventBus().post(new CpuTemperatureEvent(intent.getIntExtra(EXTRA_TOP_TEMP, 0),
                intent.getIntExtra(EXTRA_BOTTOM_TEMP, 0), intent.getStringExtra(EXTRA_UNIT)));
    }

    @Override
    protected void onDestroy() {
        // The controller is released here, once per onCreate, before the activity's own teardown.
        animController.release();
        super.onDestroy();
    }

    @Override
    public void onBackClick() {
        finish();
    }
}
