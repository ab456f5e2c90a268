// Stand-in for the Play services Tasks helpers Firebase uses: a finished task, or a call run on
// an executor.
package services;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import tasks.Task;
import tasks.TaskSource;

public final class TaskUtils {

    public static Task forResult(Object result) {
        TaskSource source = new TaskSource();
        source.setResult(result);
        return source.task;
    }

    public static Task call(Callable<?> callable, Executor executor) {
        TaskSource source = new TaskSource();
        executor.execute(() -> {
            try {
                source.setResult(callable.call());
            } catch (Exception e) {
                source.setException(e);
            }
        });
        return source.task;
    }
}
