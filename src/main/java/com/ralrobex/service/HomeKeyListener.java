/*
 * Callbacks that HomeKeyMonitor calls, one for each close reason it recognises.
 */
package com.ralrobex.service;

/**
 * The system keys that leave the app: home, recent apps, and a long press of home.
 */
public interface HomeKeyListener {

    void onHomePressed();

    void onRecentAppsPressed();

    void onHomeLongPressed();
}
