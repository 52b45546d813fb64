package com.garvira.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Thread helpers: mainThread runs work on the main looper.
 */
public final class ThreadOption {

    public static final MainThread mainThread = new MainThread();

    private ThreadOption() {
    }

    public static final class MainThread implements Executor {

        private Handler mHandler;

        private MainThread() {
        }

        /** Runs the task now when called on the main thread, else posts it there. */
        @Override
        public void execute(Runnable task) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                task.run();
            } else {
                handler().post(task);
            }
        }

        public void post(Runnable task, long delayMillis) {
            handler().postDelayed(task, delayMillis);
        }

        public void cancel(Runnable task) {
            handler().removeCallbacks(task);
        }

        private synchronized Handler handler() {
            if (mHandler == null) {
                mHandler = new Handler(Looper.getMainLooper());
            }
            return mHandler;
        }
    }
}
