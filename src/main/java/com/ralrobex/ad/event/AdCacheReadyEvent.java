package com.ralrobex.ad.event;

/**
 * Posted on the global event bus once the global ad cache (AdCacheManager) is ready.
 */
public class AdCacheReadyEvent {
}
