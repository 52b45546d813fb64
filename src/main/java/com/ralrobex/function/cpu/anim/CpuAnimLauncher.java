/*
 * Starts the CPU cooling, scan and lag animation screens from one shared instance, and ends the
 * cooling flow by posting CpuCoolDoneEvent on the global event bus. startCleanAnim and
 * finishCleanAnim work as a pair through the started flag and lastStartTime. A second start is
 * ignored until finish has posted the done event. That event is held back so it arrives at least 3
 * seconds after the start.
 */
package com.ralrobex.function.cpu.anim;

import android.content.Context;

import com.ralrobex.core.AppComponents;
import com.ralrobex.function.cpu.bean.TemperatureUnit;
import com.ralrobex.function.cpu.event.CpuCoolDoneEvent;
import com.garvira.application.SecureApplication;
import com.garvira.statistic.UsageStatistic;

/**
 * CPU animation scheduler
 */
public class CpuAnimLauncher {

    private static CpuAnimLauncher sInstance;

    /**
     * Whether the cooling animation has been started
     */
    private boolean started = false;
    /**
     * Time the cooling animation was last started; the done event is sent at least 3 seconds after it
     */
    private long lastStartTime = 0L;

    private CpuAnimLauncher() {
    }

    /**
     * Creates the instance lazily on the first call and returns that same instance afterwards.
     */
    public static CpuAnimLauncher getInstance() {
        if (sInstance == null) {
            sInstance = new CpuAnimLauncher();
        }
        return sInstance;
    }

    /**
     * Launch the cooling animation
     */
    public void startCleanAnim(Context context, int topTemp, int bottomTemp, TemperatureUnit tempUnit) {
        // Repeated calls are ignored until finishCleanAnim resets started, so only one cooling
        // screen is launched per cycle.
        if (!started) {
            context.startActivity(CpuCleanAnimActivity.getStartIntent(context, topTemp, bottomTemp, tempUnit.getSymbol()));
            lastStartTime = System.currentTimeMillis();
            started = true;
        }
    }

    /**
     * Finish the cooling animation
     */
    public void finishCleanAnim() {
        // Example: a start at 1000 ms and a finish at 2200 ms give a diff of 1200, so the event is
        // posted after 1800 ms. With no earlier start, lastStartTime is 0, diff is huge and the
        // event goes out at once.
        long diff = System.currentTimeMillis() - lastStartTime;
        if (diff < 3 * 1000) {
            SecureApplication.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SecureApplication.getGlobalEventBus().post(new CpuCoolDoneEvent());
                    started = false;
                }
            }, 3 * 1000 - diff);
        } else {
            SecureApplication.getGlobalEventBus().post(new CpuCoolDoneEvent());
            started = false;
        }
        //Statistics
        int inCpu = AppComponents.getInstance().getPreferences().getInt("key_of_in_cpu", 1);
        // The statistic is reported right away, not when the delayed event is posted; the stored
        // value defaults to 1.
        UsageStatistic.reportCoolFinish(inCpu);
    }

    /**
     * Launch the scan animation
     */
    public void startScanAnim(Context context, int action) {
        context.startActivity(CpuScanAnimActivity.getStartIntent(context, action));
    }

    /**
     * Play the lag animation
     */
    public void startLagAnim(Context context) {
        context.startActivity(CpuLagAnimActivity.getStartIntent(context));
    }
}
