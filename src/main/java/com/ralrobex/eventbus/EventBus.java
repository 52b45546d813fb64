/*
 * Every register call also records the subscriber in this registrar's list, and unregisterAll
 * walks only that list, then empties it, so a second call does nothing.
 */
package com.ralrobex.eventbus;

import com.garvira.application.SecureApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * A page's registrar on the app's global event bus (SecureApplication.getGlobalEventBus()): it
 * registers the page's subscribers there and unregisters exactly those, so pages don't remove
 * each other's subscribers. Each getInstance() call gives a new registrar.
 */
public class EventBus {

    private final List<Object> mSubscribers = new ArrayList<>();

    /**
     * Not a singleton: keep the returned object, since a new one knows none of the subscribers
     * registered through another.
     */
    public static EventBus getInstance() {
        return new EventBus();
    }

    public void register(Object... subscribers) {
        for (Object subscriber : subscribers) {
            SecureApplication.getGlobalEventBus().register(subscriber);
            mSubscribers.add(subscriber);
        }
    }

    public void unregisterAll() {
        for (Object subscriber : mSubscribers) {
            SecureApplication.getGlobalEventBus().unregister(subscriber);
        }
        mSubscribers.clear();
    }
}
