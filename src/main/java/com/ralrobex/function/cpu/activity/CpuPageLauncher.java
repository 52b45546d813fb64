/*
 * Holds no state; callers use start, which delegates to CpuAnimLauncher's scan animation, and the
 * private constructor blocks instances.
 */
package com.ralrobex.function.cpu.activity;

import android.content.Context;

import com.ralrobex.function.cpu.anim.CpuAnimLauncher;

/**
 * Opens the CPU cooler: the scan screen, which goes on to the CPU page (scan type 3).
 */
public final class CpuPageLauncher {

    private CpuPageLauncher() {
    }

    public static void start(Context context) {
        CpuAnimLauncher.getInstance().startScanAnim(context, 3);
    }
}
