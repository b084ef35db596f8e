/*
 * Runs a loader's background load on a worker thread and hands the result back through postResult.
 * The task is marked invoked first. An OperationCanceledException gives a null result when the
 * task was cancelled, and is rethrown otherwise. Any throwable marks the task cancelled, and the
 * result is posted before it propagates.
 */
package unnamed;

import android.os.Binder;

import androidx.core.os.OperationCanceledException;

import java.util.concurrent.Callable;

/**
 * Runs the background load of a {@link LoaderTask} and posts its result.
 */
public final class AsyncLoaderTask implements Callable<Object> {

    public final AsyncTaskBase loader;

    public AsyncLoaderTask(AsyncTaskBase loader) {
        this.loader = loader;
    }

    @Override
    public final Object call() {
        Object result = null;
        AsyncTaskBase loader =
                this.loader;
        loader.taskInvoked.set(true);
        try {
            android.os.Process.setThreadPriority(10);
            LoaderTask loaderTask = (LoaderTask) loader;
            try {
                result = loaderTask.loader.onLoadInBackground();
            } catch (OperationCanceledException e) {
                if (!loaderTask.cancelled.get()) {
                    throw e;
                }
            }
            Binder.flushPendingCommands();
        } catch (Throwable th) {
            try {
                loader.cancelled.set(true);
                throw th;
            } finally {
                // The finally block posts the result reached so far, which is null if the load
                // threw, so the call after the try is not reached on failure.
                loader.postResult(result);
            }
        }
        loader.postResult(result);
        return result;
    }
}
