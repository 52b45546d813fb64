/*
 * Holds compile-time constants only; the private constructor keeps it from being instantiated.
 */
package com.ralrobex.config;

/**
 * Build switches of the app.
 */
public final class AppConfig {

    /** The Tuia float entry on the home page (an ad network this build does not carry). */
    public static final boolean TUIA_ENABLED = false;

    private AppConfig() {
    }
}
