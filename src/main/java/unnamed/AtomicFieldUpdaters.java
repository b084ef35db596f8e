/*
 * Holds one volatile int and one volatile long, and exposes static field updaters that do atomic
 * reads, writes and compare-and-set on them.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicLongFieldUpdater;

public final class AtomicFieldUpdaters {
    /**
     * Each updater finds its field by this exact name string, so renaming a field makes newUpdater
     * throw when the class initialises.
     */
    public static final AtomicIntegerFieldUpdater installationsUpdater = AtomicIntegerFieldUpdater.newUpdater(AtomicFieldUpdaters.class, "installations$volatile");
    public static final AtomicLongFieldUpdater sequenceNumberUpdater = AtomicLongFieldUpdater.newUpdater(AtomicFieldUpdaters.class, "sequenceNumber$volatile");
    private volatile int installations$volatile;
    private volatile long sequenceNumber$volatile;
}
