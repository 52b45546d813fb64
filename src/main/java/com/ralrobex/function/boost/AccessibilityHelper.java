/*
 * Registers its own subscriber on the global bus as soon as it is built and forwards each service
 * on/off event to the listener set at that moment; with no listener the event is dropped. Until
 * release the subscriber stays registered; release may be called more than once, and only the
 * first call unregisters.
 */
package com.ralrobex.function.boost;

import android.app.Activity;

import com.garvira.application.SecureApplication;
import com.ralrobex.eventbus.IOnEventMainThreadSubscriber;
import com.ralrobex.eventbus.event.BoostAccessibilityServiceEnableChangedEvent;

/**
 * Tells a done page when the boost accessibility service is turned on or off, until released.
 */
public class AccessibilityHelper {

    public interface AccessibilityHelperListener {
        default void onStatusChanged() {
        }
    }

    private AccessibilityHelperListener listener;
    private boolean registered;
    /**
     * Held in a field so that release unregisters the same object that was registered.
     */
    private final IOnEventMainThreadSubscriber<BoostAccessibilityServiceEnableChangedEvent> subscriber =
            new IOnEventMainThreadSubscriber<BoostAccessibilityServiceEnableChangedEvent>() {
                @Override
                public void onEventMainThread(BoostAccessibilityServiceEnableChangedEvent event) {
                    if (listener != null) {
                        listener.onStatusChanged();
                    }
                }
            };

    public AccessibilityHelper(Activity activity) {
        SecureApplication.getGlobalEventBus().register(subscriber);
        registered = true;
    }

    public void setListener(AccessibilityHelperListener listener) {
        this.listener = listener;
    }

    public void release() {
        if (registered) {
            registered = false;
            SecureApplication.getGlobalEventBus().unregister(subscriber);
        }
    }
}
