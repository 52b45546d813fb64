/*
 * Implementing it fixes the method's name and its parameter type T, the event class received.
 */
package com.ralrobex.eventbus;

/**
 * A subscriber of one event type, called on the main thread by the app's event bus, which finds
 * the method by its name (onEventMainThread) and parameter type.
 */
public interface IOnEventMainThreadSubscriber<T> {

    void onEventMainThread(T event);
}
