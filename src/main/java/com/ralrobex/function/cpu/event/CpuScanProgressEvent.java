package com.ralrobex.function.cpu.event;

/**
 * The scan counter has reached 90.
 */
public class CpuScanProgressEvent {
}
