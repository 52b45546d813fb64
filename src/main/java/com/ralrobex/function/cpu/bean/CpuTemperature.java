package com.ralrobex.function.cpu.bean;

/**
 * A CPU temperature. Minimal; the CPU issue fills it.
 */
public class CpuTemperature {
}
