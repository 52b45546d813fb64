package com.ralrobex.eventbus.event;

/**
 * A boost ran.
 */
public class BoostEvent {
}
