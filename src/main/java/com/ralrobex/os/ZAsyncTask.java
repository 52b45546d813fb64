/*
 * Runs a task in three steps. onPreExecute runs on the thread that calls execute. doInBackground
 * runs on a shared cached thread pool. onPostExecute is posted back to the main looper. A volatile
 * cancelled flag, which cancel may set from any thread, is checked before the background step and
 * again before the result is delivered.
 */
package com.ralrobex.os;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A task run like AsyncTask: onPreExecute on the caller's (main) thread, doInBackground on a pool
 * thread, then onPostExecute on the main thread unless the task was cancelled.
 */
public abstract class ZAsyncTask<Params, Progress, Result> {

    /**
     * One cached pool is shared by every task, so tasks run in parallel and get new threads as
     * needed, not one after another.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Volatile because cancel writes it on one thread while a pool thread and the main thread read
     * it.
     */
    private volatile boolean cancelled;

    protected void onPreExecute() {
    }

    protected abstract Result doInBackground(Params... params);

    protected void onPostExecute(Result result) {
    }

    @SafeVarargs
    public final ZAsyncTask<Params, Progress, Result> execute(final Params... params) {
        onPreExecute();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // A task cancelled before its pool thread starts skips doInBackground and carries
                // null. One cancelled later still runs the work to the end, because the flag is
                // not checked during it.
                final Result result = cancelled ? null : doInBackground(params);
                MAIN_HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again on the main thread, so a cancel that lands after the work
                        // but before this runs still drops the result.
                        if (!cancelled) {
                            onPostExecute(result);
                        }
                    }
                });
            }
        });
        return this;
    }

    public final void cancel() {
        cancelled = true;
    }
}
