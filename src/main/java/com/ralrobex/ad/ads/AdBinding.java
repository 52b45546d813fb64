/*
 * Every loaded ad is handled through this type, typed by the listener it takes.
 */
package com.ralrobex.ad.ads;

/**
 * Handle of one loaded ad: the app sets its listener, and destroys it when done.
 */
public interface AdBinding<T> {
    void setAdListener(T listener);

    void destroy();
}
