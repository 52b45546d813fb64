package com.ralrobex.eventbus.event;

/**
 * The home page's coin (red packet) figures changed.
 */
public class HomeCoinRefreshEvent {
}
