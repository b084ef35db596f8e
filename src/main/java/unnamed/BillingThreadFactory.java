/*
 * Wraps the default thread factory so that each thread it creates is named "PlayBillingLibrary-"
 * followed by a counter: 1, then 2, and so on.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class BillingThreadFactory implements ThreadFactory {
    public final ThreadFactory defaultFactory;
    public final AtomicInteger threadCount;

    public BillingThreadFactory(com.android.billingclient.api.a billingClient) {
        this.defaultFactory = Executors.defaultThreadFactory();
        this.threadCount = new AtomicInteger(1);
    }

    @Override
    public final Thread newThread(Runnable runnable) {
       Thread thread = defaultFactory.newThread(runnable);
       // getAndIncrement is atomic, so threads created at the same time from different callers
       // still get distinct numbers.
       thread.setName("PlayBillingLibrary-" + this.threadCount.getAndIncrement());
       return thread;
    }
}
