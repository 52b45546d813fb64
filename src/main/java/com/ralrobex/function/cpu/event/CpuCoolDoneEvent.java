package com.ralrobex.function.cpu.event;

/**
 * The cooling is done (posted by CpuAnimLauncher.finishCleanAnim).
 */
public class CpuCoolDoneEvent {
}
