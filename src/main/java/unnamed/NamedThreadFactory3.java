/*
 * Creates threads named with a per-factory counter: mode 0 gives arch_disk_io_0, arch_disk_io_1
 * and so on, other modes ModernAsyncTask #n.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * An implementation of [ThreadFactory] which assigns sequence numbers to threads
 * created with it.
 */
public final class NamedThreadFactory3
    implements ThreadFactory
{

    public NamedThreadFactory3(final int mode) {
        this.mode = mode;
        // Mode 1 numbers from 1, so its first thread is ModernAsyncTask #1; mode 0 and every mode
        // besides 1 start at 0.
        switch(this.mode) {
            case 1:
                this.counter = new AtomicInteger(1);
                break;
            default:
                this.counter = new AtomicInteger(0);
                break;
        }

    }

    @Override
    public final Thread newThread(final Runnable runnable) {
        final Thread thread;
        switch(this.mode) {
            case 0:
                thread = new Thread(runnable);
                // getAndIncrement hands each concurrent caller a distinct number without locking.
                thread.setName("arch_disk_io_" + this.counter.getAndIncrement());
                break;
            default:
                thread = new Thread(runnable, "ModernAsyncTask #" + this.counter.getAndIncrement());
                break;
        }
        return thread;
    }

    public final int mode;
    public final AtomicInteger counter;


}
