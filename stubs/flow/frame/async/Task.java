// Stand-in for flow.frame's task (outside code no registry serves): one piece of work yielding a T, run on the
// calling thread or, after async(), on a background thread with the callback on the main thread.
package flow.frame.async;

import android.util.Log;

import flow.frame.async.cache.CachedTask;

import java.util.concurrent.Callable;

public class Task<T> {

    private static final String TAG = "Task";

    private final Callable<T> work;
    private boolean async;
    private TaskCallback<T> callback;

    public Task(Callable<T> work) {
        this.work = work;
    }

    public Task<T> async() {
        async = true;
        return this;
    }

    public Task<T> callback(TaskCallback<T> callback) {
        this.callback = callback;
        return this;
    }

    /** The same work whose result is kept until invalidated; tag names it in the log. */
    public CachedTask<T> cached(String tag) {
        return new CachedTask<>(tag, work);
    }

    public void execute() {
        if (async) {
            TaskScheduler.execute(() -> {
                T result = run();
                TaskScheduler.post(() -> deliver(result));
            });
        } else {
            deliver(run());
        }
    }

    private T run() {
        try {
            return work.call();
        } catch (Exception e) {
            Log.w(TAG, "task failed", e);
            return null;
        }
    }

    private void deliver(T result) {
        if (callback != null) {
            if (result != null) {
                callback.onSuccess(result);
            }
            callback.onFinish();
        }
    }
}
