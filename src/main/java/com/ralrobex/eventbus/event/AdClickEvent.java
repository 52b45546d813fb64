package com.ralrobex.eventbus.event;

/**
 * An ad on a done page was clicked.
 */
public class AdClickEvent {
}
