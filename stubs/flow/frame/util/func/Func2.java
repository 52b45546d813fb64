// Stand-in for flow.frame's util.func.Func2 (outside code no registry serves): a two-argument function.
package flow.frame.util.func;

public interface Func2<A, B, R> {
    R call(A a, B b);
}
