/*
 * Wraps an AsyncTaskLoader's pending work as a Runnable with a one-count latch and a pending flag.
 */
package unnamed;

import androidx.loader.content.AsyncTaskLoader;

import java.util.concurrent.CountDownLatch;

public final class LoaderTask extends LoaderAsyncTask implements Runnable {
    public final AsyncTaskLoader loader;
    public final CountDownLatch latch = new CountDownLatch(1);
    public boolean pending;

    public LoaderTask(AsyncTaskLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void run() {
        // The flag is cleared before the loader runs its pending work.
        pending = false;
        loader.executePendingTask();
    }
}
