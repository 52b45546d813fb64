// Stand-in for flow.frame's util.func.Callbacks (outside code no registry serves): null-safe calls of a Callback.
package flow.frame.util.func;

public final class Callbacks {

    private Callbacks() {
    }

    public static <T> void call(Callback<T> callback, T value) {
        if (callback != null) {
            callback.call(value);
        }
    }

    /** Calls a callback that takes no value (a {@code Callback<Void>}) with null. */
    public static void invoke(Callback<?> callback) {
        if (callback != null) {
            callback.call(null);
        }
    }
}
