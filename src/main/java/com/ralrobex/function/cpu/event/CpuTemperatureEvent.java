/*
 * Immutable payload that CpuCleanAnimActivity posts on the global event bus with its intent's top
 * temperature, bottom temperature and unit string.
 */
package com.ralrobex.function.cpu.event;

/**
 * The cooling's temperatures: from startTemp down to endTemp, in unit (a symbol such as ℃).
 */
public class CpuTemperatureEvent {

    public final int startTemp;
    public final int endTemp;
    public final String unit;

    public CpuTemperatureEvent(int startTemp, int endTemp, String unit) {
        this.startTemp = startTemp;
        this.endTemp = endTemp;
        this.unit = unit;
    }
}
