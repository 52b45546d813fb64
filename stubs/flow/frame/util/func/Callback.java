// Stand-in for flow.frame's util.func.Callback (outside code no registry serves): a one-argument callback.
package flow.frame.util.func;

public interface Callback<T> {
    void call(T t);
}
