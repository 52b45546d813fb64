package com.ralrobex.function.boost.accessibility.cache.event;

/**
 * The system cache clean finished.
 */
public class CacheCleanFinishEvent {
}
