/*
 * Each constant carries the display symbol that CpuActivity appends directly after the numeric
 * value.
 */
package com.ralrobex.function.cpu.bean;

/**
 * The unit of a temperature reading; the device's thermal files and battery give degrees Celsius.
 */
public enum TemperatureUnit {
    CELSIUS("℃");

    private final String symbol;

    TemperatureUnit(String symbol) {
        this.symbol = symbol;
    }

    public String getSymbol() {
        return symbol;
    }
}
