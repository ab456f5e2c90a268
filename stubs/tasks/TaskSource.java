// Stand-in for the Play services TaskCompletionSource: the producer side of a Task.
package tasks;

public class TaskSource {

    public final Task task = new Task();

    public void setResult(Object result) {
        task.complete(result, null);
    }

    public void setException(Exception exception) {
        task.complete(null, exception);
    }
}
