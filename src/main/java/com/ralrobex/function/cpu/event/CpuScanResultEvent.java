/*
 * Carries which scan screen finished; CpuLagAnimActivity posts type 2 once its scene has played.
 */
package com.ralrobex.function.cpu.event;

/**
 * The scan is done; scanType is the scan screen's type (1 memory, 2 cool, 3 CPU page).
 */
public class CpuScanResultEvent {

    public final int scanType;

    public CpuScanResultEvent(int scanType) {
        this.scanType = scanType;
    }
}
