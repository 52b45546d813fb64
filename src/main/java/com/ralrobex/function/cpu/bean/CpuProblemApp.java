/*
 * Immutable value: both fields are final and set only in the constructor, and CpuActivity lists
 * getProcessName for each app.
 */
package com.ralrobex.function.cpu.bean;

/**
 * A running app that loads the CPU, found by the running-app scan: its process (package) name and
 * the share of the CPU time it has used, in percent.
 */
public class CpuProblemApp {

    private final String processName;
    private final int cpuUsage;

    public CpuProblemApp(String processName, int cpuUsage) {
        this.processName = processName;
        this.cpuUsage = cpuUsage;
    }

    public String getProcessName() {
        return processName;
    }

    public int getCpuUsage() {
        return cpuUsage;
    }
}
