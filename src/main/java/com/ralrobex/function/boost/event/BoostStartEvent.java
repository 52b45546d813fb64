package com.ralrobex.function.boost.event;

/**
 * A memory boost has started.
 */
public class BoostStartEvent {
}
