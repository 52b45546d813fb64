package com.ralrobex.function.functionad.event;

/**
 * The done page's ad flow is over: the page may close.
 */
public class AdRequestFinishEvent {
}
