package com.ralrobex.function.clean.event;

/**
 * The size of the junk found so far grew.
 */
public class CleanScanFileSizeEvent {
}
