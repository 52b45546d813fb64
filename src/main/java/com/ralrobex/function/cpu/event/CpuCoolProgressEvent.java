package com.ralrobex.function.cpu.event;

/**
 * The cooling animation has reached 80 %.
 */
public class CpuCoolProgressEvent {
}
