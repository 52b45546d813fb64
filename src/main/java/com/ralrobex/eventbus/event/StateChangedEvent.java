package com.ralrobex.eventbus.event;

/**
 * Posted on the global bus; FbFamilyStatisticsHandler runs its check on it.
 */
public class StateChangedEvent {
}
