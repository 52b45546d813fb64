package com.ralrobex.function.cpu;

/**
 * What is wrong with the CPU. Minimal; the CPU issue fills it.
 */
public enum CpuProblemType {
    NORMAL
}
