/*
 * Shows the CPU page: onCreate refreshes CpuManager, reads one CpuStateBean snapshot and fills the
 * temperature and app-list views from it. The cool button hands that same snapshot to coolDown.
 * coolDown starts the cleaning animation with a target lowered by the number of problem apps, asks
 * CpuManager to stop them, signals the animation to finish and closes this page. Both the title's
 * back button and the cool path end in finish().
 */
package com.ralrobex.function.cpu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.ralrobex.activity.BaseActivity;
import com.ralrobex.common.ui.CommonTitle;
import com.ralrobex.function.cpu.CpuManager;
import com.ralrobex.function.cpu.anim.CpuAnimLauncher;
import com.ralrobex.function.cpu.bean.CpuProblemApp;
import com.ralrobex.function.cpu.bean.CpuStateBean;
import com.ralrobex.function.cpu.bean.CpuTemperature;
import com.garvira.R;
import com.garvira.statistic.UsageStatistic;

/**
 * The CPU page: the temperature read from the device and the running apps that heat the CPU, with
 * a button that stops them behind the cooling animation.
 */
public class CpuActivity extends BaseActivity implements CommonTitle.BackClickListener {

    /**
     * The cooling claims 1 degree per stopped app, at most this many.
     */
    private static final int MAX_DROP = 5;

    public static Intent getStartIntent(Context context) {
        Intent intent = new Intent(context, CpuActivity.class);
        // A non-Activity context has no task to join, so the new-task flag is needed for
        // startActivity to work from it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_cpu);
        CommonTitle title = findViewById(R.id.cpu_title);
        title.setTitleName(R.string.cpu_cooler);
        title.setOnBackListener(this);

        // refresh is called before getCpuState so the snapshot read next follows it; the click
        // lambda below keeps this same snapshot even if the user waits before pressing.
        CpuManager.getInstance().refresh();
        CpuStateBean state = CpuManager.getInstance().getCpuState();
        CpuTemperature temperature = state.getTemperature();
        TextView temperatureText = findViewById(R.id.cpu_temperature);
        // A value of 0 or below means no reading, so the unknown text replaces it; for example, 38
        // with CELSIUS shows as 38℃.
        temperatureText.setText(temperature.getValue() > 0 ? temperature.getValue() + temperature.getUnit().getSymbol()
                : getString(R.string.cpu_temperature_unknown));
        StringBuilder apps = new StringBuilder();
        if (state.isCooledDown()) {
            apps.append(getString(R.string.cpu_page_cooled));
        } else {
            apps.append(getString(R.string.cpu_page_apps, state.getProblemApps().size()));
            for (CpuProblemApp app : state.getProblemApps()) {
                apps.append('\n').append(app.getProcessName());
            }
        }
        ((TextView) findViewById(R.id.cpu_apps)).setText(apps);
        findViewById(R.id.cpu_cool).setOnClickListener(v -> coolDown(state));
        UsageStatistic.reportCoolFrame();
    }

    private void coolDown(CpuStateBean state) {
        UsageStatistic.reportCoolAction();
        CpuTemperature temperature = state.getTemperature();
        // One degree per problem app, capped at MAX_DROP: 3 apps at 40 animate from 40 to 37,
        // while 9 apps animate from 40 to 35.
        int drop = Math.min(state.getProblemApps().size(), MAX_DROP);
        CpuAnimLauncher.getInstance().startCleanAnim(this, temperature.getValue(), temperature.getValue() - drop, temperature.getUnit());
        CpuManager.getInstance().coolDown(this);
        CpuAnimLauncher.getInstance().finishCleanAnim();
        finish();
    }

    @Override
    public void onBackClick() {
        finish();
    }
}
