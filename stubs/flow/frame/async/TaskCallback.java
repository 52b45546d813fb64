// Stand-in for flow.frame's async.TaskCallback (outside code no registry serves): what a Task reports, on the
// main thread when the task runs async: onSuccess with the result, then onFinish whatever happened.
package flow.frame.async;

public class TaskCallback<T> {

    public void onSuccess(T result) {
    }

    public void onFinish() {
    }
}
