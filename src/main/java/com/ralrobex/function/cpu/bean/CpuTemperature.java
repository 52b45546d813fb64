/*
 * Immutable value read by CpuActivity, which prints the value plus the unit symbol, or the unknown
 * text when the value is 0 or less.
 */
package com.ralrobex.function.cpu.bean;

/**
 * A CPU temperature reading; a value of 0 or below means the device gave none.
 */
public class CpuTemperature {

    private final int value;
    private final TemperatureUnit unit;

    public CpuTemperature(int value, TemperatureUnit unit) {
        this.value = value;
        this.unit = unit;
    }

    public int getValue() {
        return value;
    }

    public TemperatureUnit getUnit() {
        return unit;
    }
}
