/*
 * Creates daemon threads, so they do not keep the process alive. Each thread is named either with
 * the bare prefix or with the prefix followed by a shared counter.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory2 implements ThreadFactory {
    public final AtomicInteger counter;
    public final String prefix;
    public final int mode;

    public NamedThreadFactory2(int mode, String prefix, AtomicInteger atomicInteger) {
        this.mode = mode;
        this.prefix = prefix;
        this.counter = atomicInteger;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        int mode = this.mode;
        String prefix = this.prefix;
        String name;
        // Any mode other than 1 numbers the threads: with prefix "io", the counter is incremented
        // before use and gives "io-1", "io-2" and so on. Factories sharing one AtomicInteger
        // continue a single sequence. Mode 1 gives every thread exactly the prefix, so names
        // repeat.
        if (mode != 1) {
            StringBuilder sb = new StringBuilder();
            sb.append(prefix);
            sb.append("-");
            name = sb.toString() + counter.incrementAndGet();
            Thread thread = new Thread(runnable, name);
            thread.setDaemon(true);
            return thread;
        }
        name = prefix;
        Thread thread = new Thread(runnable, name);
        thread.setDaemon(true);
        return thread;
    }
}
