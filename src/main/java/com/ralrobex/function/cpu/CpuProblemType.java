/*
 * Three-way CPU verdict that CpuStateBean.getProblemType picks from temperature and apps.
 */
package com.ralrobex.function.cpu;

/**
 * What is wrong with the CPU: nothing, too hot, or loaded by running apps.
 */
public enum CpuProblemType {
    NORMAL,
    OVERHEATED,
    LOADED
}
