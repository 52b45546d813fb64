/*
 * A shared MainThread executor runs tasks on the main looper through SecureApplication's posting
 * methods.
 */
package com.garvira.util;

import android.os.Looper;

import com.garvira.application.SecureApplication;

import java.util.concurrent.Executor;

/**
 * Thread helpers: mainThread runs work on the main looper.
 */
public final class ThreadOption {

    public static final MainThread mainThread = new MainThread();

    private ThreadOption() {
    }

    public static final class MainThread implements Executor {

        private MainThread() {
        }

        /** Runs the task now when called on the main thread, else posts it there. */
        @Override
        public void execute(Runnable task) {
            // When it runs inline, the task finishes before execute returns; when posted, it runs
            // later. Callers therefore can't rely on either order.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                task.run();
            } else {
                SecureApplication.postDelayed(task, 0);
            }
        }

        public void post(Runnable task, long delayMillis) {
            SecureApplication.postDelayed(task, delayMillis);
        }

        /**
         * Removes pending posts only, so a task that execute already ran inline cannot be
         * cancelled.
         */
        public void cancel(Runnable task) {
            SecureApplication.removeCallbacks(task);
        }
    }
}
