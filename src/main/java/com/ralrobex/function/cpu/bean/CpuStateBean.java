package com.ralrobex.function.cpu.bean;

import com.ralrobex.function.cpu.CpuProblemType;

import java.util.ArrayList;
import java.util.List;

/**
 * The CPU's state after a refresh. Minimal; the CPU issue fills it.
 */
public class CpuStateBean {

    private final List<CpuProblemApp> problemApps = new ArrayList<>();

    public CpuProblemType getProblemType() {
        return CpuProblemType.NORMAL;
    }

    public CpuTemperature getTemperature() {
        return new CpuTemperature();
    }

    public boolean hasProblemApps() {
        return !problemApps.isEmpty();
    }

    public List<CpuProblemApp> getProblemApps() {
        return problemApps;
    }
}
