package unnamed;

import com.google.android.gms.common.api.internal.zaar;

/**
 * A task that runs while holding the apiClient's lock and releases it afterwards.
 */
public abstract class LockedTask implements Runnable {

    public final zaar apiClient;

    public LockedTask(zaar apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * Override this to run your code
     */
    public abstract void doWork();

    @Override
    public final void run() {

        apiClient.zas().lock();
        try {
            // Interrupt status is checked and cleared under the lock, and an interrupted task
            // skips doWork.
            if (Thread.interrupted()) {
                return;
            }
            doWork();
        } catch (RuntimeException e) {

            // RuntimeExceptions are handed on rather than thrown, and the lock is released either
            // way.
            apiClient.zar().zas(e);
        } finally {

            apiClient.zas().unlock();
        }
    }
}
