// Stand-in for the consent SDK's loader: the executor its updates run on. It fetches nothing, so
// they run at once on the calling thread.
package executors;

import java.util.concurrent.Executor;

import dispatch.DirectExecutor;
import services.ConsentInfo;

public class ExecutorWrapper {

    public final ConsentInfo info;
    public final Executor executor = DirectExecutor.INSTANCE;

    public ExecutorWrapper(ConsentInfo info) {
        this.info = info;
    }
}
