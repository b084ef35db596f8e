/*
 * Implements the atomic field operations of AtomicHelper2 with AtomicReferenceFieldUpdater
 * instances for Waiter2 and com.google.android.gms.internal.play_billing.i objects. Plain swaps
 * and lazy writes go straight to the updaters. The three compare-and-set operations pass the
 * matching updater, the target, the expected value and the new value to zzcw.zza and return its
 * boolean.
 */
package unnamed;

import com.google.android.gms.internal.play_billing.zzcw;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class UpdaterAtomicHelper extends AtomicHelper2 {
    /**
     * newUpdater checks each named field when the class initializes: a missing field, a field that
     * is not volatile, or a field of another type makes initialization fail.
     */
    public static final AtomicReferenceFieldUpdater threadUpdater = AtomicReferenceFieldUpdater.newUpdater(Waiter2.class, Thread.class, "a");
    public static final AtomicReferenceFieldUpdater nextUpdater = AtomicReferenceFieldUpdater.newUpdater(Waiter2.class, Waiter2.class, "b");
    public static final AtomicReferenceFieldUpdater waitersUpdater = AtomicReferenceFieldUpdater.newUpdater(com.google.android.gms.internal.play_billing.i.class, Waiter2.class, "waitersField");
    public static final AtomicReferenceFieldUpdater listenersUpdater = AtomicReferenceFieldUpdater.newUpdater(com.google.android.gms.internal.play_billing.i.class, RunnableExecutorPair.class, "listenersField");
    public static final AtomicReferenceFieldUpdater valueUpdater = AtomicReferenceFieldUpdater.newUpdater(com.google.android.gms.internal.play_billing.i.class, Object.class, "valueField");

    @Override // unnamed.AtomicHelper2
    public RunnableExecutorPair getAndSetListeners(com.google.android.gms.internal.play_billing.i future, RunnableExecutorPair listener) {
        // Installs the given listener entry and returns the previous one in a single atomic step.
        return (RunnableExecutorPair) listenersUpdater.getAndSet(future, listener);
    }
    @Override // unnamed.AtomicHelper2
    public Waiter2 getWaiters(com.google.android.gms.internal.play_billing.i future) {
        // Although it is named as a getter, this swaps in Waiter2.SENTINEL and returns the list
        // that was there, so a second call with no write in between returns SENTINEL itself.
        return (Waiter2) waitersUpdater.getAndSet(future, Waiter2.SENTINEL);
    }
    /**
     * lazySet is an ordered write that is cheaper than a volatile set; other threads are only sure
     * to see it after a later synchronizing action.
     */
    @Override // unnamed.AtomicHelper2
    public void setWaiterNext(Waiter2 waiter, Waiter2 next) {
        nextUpdater.lazySet(waiter, next);
    }
    @Override // unnamed.AtomicHelper2
    public void setWaiterThread(Waiter2 waiter, Thread newValue) {
        threadUpdater.lazySet(waiter, newValue);
    }
    @Override // unnamed.AtomicHelper2
    public boolean compareAndSetListeners(com.google.android.gms.internal.play_billing.i future, RunnableExecutorPair expect, RunnableExecutorPair update) {
        return zzcw.zza(listenersUpdater, future, expect, update);
    }
    @Override // unnamed.AtomicHelper2
    public boolean compareAndSetValue(com.google.android.gms.internal.play_billing.i future, Object expect, Object update) {
        return zzcw.zza(valueUpdater, future, expect, update);
    }
    @Override // unnamed.AtomicHelper2
    public boolean compareAndSetWaiters(com.google.android.gms.internal.play_billing.i future, Waiter2 expect, Waiter2 update) {
        return zzcw.zza(waitersUpdater, future, expect, update);
    }
}
