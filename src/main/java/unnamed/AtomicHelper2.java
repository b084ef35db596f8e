/*
 * Declares the operations that a future of type i and its Waiter2 chain rely on: plain writes to a
 * waiter's thread and next link, compare-and-set on the future's waiters, listeners and value, a
 * get-and-set that swaps in a new listener chain, and a read of the current waiters head.
 */
package unnamed;

public abstract class AtomicHelper2 {
    public abstract void setWaiterThread(Waiter2 waiter, Thread thread);
    public abstract void setWaiterNext(Waiter2 waiter, Waiter2 next);
    public abstract boolean compareAndSetWaiters(com.google.android.gms.internal.play_billing.i future, Waiter2 expect, Waiter2 update);
    public abstract boolean compareAndSetListeners(com.google.android.gms.internal.play_billing.i future, RunnableExecutorPair expect, RunnableExecutorPair update);
    public abstract boolean compareAndSetValue(com.google.android.gms.internal.play_billing.i future, Object expect, Object update);
    public abstract RunnableExecutorPair getAndSetListeners(com.google.android.gms.internal.play_billing.i future, RunnableExecutorPair newListeners);
    public abstract Waiter2 getWaiters(com.google.android.gms.internal.play_billing.i future);
}
