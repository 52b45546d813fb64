package com.ralrobex.function.cpu.activity;

import android.content.Context;

/**
 * Opens the CPU cooler. Minimal: the CPU issue fills it.
 */
public final class CpuPageLauncher {

    private CpuPageLauncher() {
    }

    public static void start(Context context) {
    }
}
