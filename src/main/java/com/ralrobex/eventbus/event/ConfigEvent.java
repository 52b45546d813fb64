package com.ralrobex.eventbus.event;

/**
 * The app's remote configuration has changed.
 */
public class ConfigEvent {
}
