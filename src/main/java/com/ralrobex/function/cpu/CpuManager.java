package com.ralrobex.function.cpu;

import com.ralrobex.function.cpu.bean.CpuStateBean;

/**
 * The CPU's state. Minimal; the CPU issue fills it.
 */
public class CpuManager {

    private static final CpuManager INSTANCE = new CpuManager();
    private CpuStateBean state = new CpuStateBean();

    public static CpuManager getInstance() {
        return INSTANCE;
    }

    public void refresh() {
        state = new CpuStateBean();
    }

    public CpuStateBean getCpuState() {
        return state;
    }

    public boolean isAutoBoostEnabled() {
        return false;
    }
}
