package com.ralrobex.eventbus.event;

/**
 * A boost done page left its screen.
 */
public class DetachEvent {
}
