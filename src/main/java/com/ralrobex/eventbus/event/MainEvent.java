package com.ralrobex.eventbus.event;

/**
 * Asks the main screen to go back to its clean tab.
 */
public class MainEvent {
}
