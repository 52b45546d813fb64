package com.ralrobex.eventbus.event;

/**
 * The clean screen's pages are to read their data again.
 */
public class CleanRefreshEvent {
}
