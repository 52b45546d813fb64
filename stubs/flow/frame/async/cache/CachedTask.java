// Stand-in for flow.frame's async.cache.CachedTask (outside code no registry serves): work whose result is
// kept until invalidated.
package flow.frame.async.cache;

import android.util.Log;

import flow.frame.util.FrameDebug;

import java.util.concurrent.Callable;

public class CachedTask<T> {

    private final String tag;
    private final Callable<T> work;
    private T cached;
    private int generation;

    public CachedTask(String tag, Callable<T> work) {
        this.tag = tag;
        this.work = work;
    }

    /** The kept result, null when there is none. */
    public synchronized T getCached() {
        return cached;
    }

    /**
     * The kept result, else runs the work on the calling thread (so not on the main thread) and keeps
     * what it returns, unless the task was invalidated meanwhile.
     */
    public T get() throws Exception {
        int started;
        synchronized (this) {
            if (cached != null) {
                return cached;
            }
            started = generation;
        }
        T result = work.call();
        synchronized (this) {
            if (started == generation) {
                cached = result;
            }
        }
        return result;
    }

    /** Drops the kept result, and the result of a run still going; reason is only logged. */
    public synchronized void invalidate(Object reason) {
        generation++;
        cached = null;
        if (FrameDebug.isDebug()) {
            Log.d(tag, "invalidate: " + reason);
        }
    }
}
