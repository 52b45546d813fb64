package com.ralrobex.function.clean.event;

/**
 * The system caches asked for were deleted.
 */
public class CleanSysCacheDoneEvent {
}
