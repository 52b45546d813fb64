/*
 * A main-looper Handler that forwards each message to a MessageCallback through a weak reference.
 * Once the callback has been collected, messages still in the queue are dropped without effect.
 */
package com.ralrobex.splash;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread handler that hands its messages to a callback, held weakly so a pending message
 * does not keep a finished screen alive.
 */
public class SplashHandler extends Handler {

    public interface MessageCallback {
        void handleMsg(Message msg);
    }

    private final WeakReference<MessageCallback> callbackRef;

    public SplashHandler(MessageCallback callback) {
        super(Looper.getMainLooper());
        // The caller must keep its own strong reference to the callback, or it can be collected
        // before its messages arrive.
        callbackRef = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageCallback callback = callbackRef.get();
        if (callback != null) {
            callback.handleMsg(msg);
        }
    }
}
