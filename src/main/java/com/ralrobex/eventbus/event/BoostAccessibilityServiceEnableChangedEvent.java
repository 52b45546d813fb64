package com.ralrobex.eventbus.event;

/**
 * The boost accessibility service was turned on or off.
 */
public class BoostAccessibilityServiceEnableChangedEvent {
}
