/*
 * Holds one CPU reading as a fixed value: the constructor sets every final field once, so a
 * reading never changes after it is built.
 */
package com.ralrobex.function.boost.model;

import com.ralrobex.function.cpu.CpuProblemType;
import com.ralrobex.function.cpu.bean.CpuTemperature;

/**
 * A CPU reading: its problem, temperature, the busiest problem app and its usage, and whether
 * auto boost is on.
 */
public class CpuInfo {

    private final CpuProblemType problemType;
    private final CpuTemperature temperature;
    private final String processName;
    /**
     * Usage of the app named in processName; the constructor stores any int without checking its
     * range.
     */
    private final int cpuUsage;
    private final boolean autoBoost;

    public CpuInfo(CpuProblemType problemType, CpuTemperature temperature, String processName, int cpuUsage, boolean autoBoost) {
        this.problemType = problemType;
        this.temperature = temperature;
        this.processName = processName;
        this.cpuUsage = cpuUsage;
        this.autoBoost = autoBoost;
    }
}
