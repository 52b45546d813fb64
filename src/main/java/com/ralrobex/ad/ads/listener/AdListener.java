package com.ralrobex.ad.ads.listener;

/**
 * Marks the listener-based ads (AbstractAdListener) by their callback type.
 */
public interface AdListener<T> {
}
