package com.ralrobex.function.cpu.bean;

/**
 * An app that loads the CPU. Minimal; the CPU issue fills it.
 */
public class CpuProblemApp {

    private String processName;
    private int cpuUsage;

    public String getProcessName() {
        return processName;
    }

    public int getCpuUsage() {
        return cpuUsage;
    }
}
