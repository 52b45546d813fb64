package com.ralrobex.ad.ads.listener;

/**
 * Marks the splash ads (AbstractSplashAd) by their callback type.
 */
public interface AdListener<T> {
}
