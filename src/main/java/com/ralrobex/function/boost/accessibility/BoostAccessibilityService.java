package com.ralrobex.function.boost.accessibility;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;

import com.garvira.application.SecureApplication;
import com.ralrobex.eventbus.event.BoostAccessibilityServiceEnableChangedEvent;

/**
 * The boost accessibility service: tells the app when the user turns it on or off, and whether an
 * accessibility boost is running.
 */
public class BoostAccessibilityService extends AccessibilityService {

    private static boolean sBoosting;

    public static void setBoosting(boolean boosting) {
        sBoosting = boosting;
    }

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        SecureApplication.getGlobalEventBus().post(new BoostAccessibilityServiceEnableChangedEvent());
    }

    @Override
    public boolean onUnbind(Intent intent) {
        SecureApplication.getGlobalEventBus().post(new BoostAccessibilityServiceEnableChangedEvent());
        return super.onUnbind(intent);
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {
    }
}
