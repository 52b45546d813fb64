/*
 * Carries no data; post creates a new instance and posts it on the global bus.
 */
package com.ralrobex.eventbus.event;

import com.garvira.application.SecureApplication;

/**
 * The tool tab was opened.
 */
public class TabToolClickEvent {

    public static void post() {
        SecureApplication.getGlobalEventBus().post(new TabToolClickEvent());
    }
}
