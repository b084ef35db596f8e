/*
 * Node with a volatile thread and next link; the no-argument constructor passes itself and the
 * current thread to i.zzn.
 */
package unnamed;

import com.google.android.gms.internal.play_billing.i;

public final class Waiter2 {
    /**
     * Built by the int constructor, so both fields stay null.
     */
    public static final Waiter2 SENTINEL = new Waiter2(0);
    public volatile Thread thread;
    public volatile Waiter2 next;
    public Waiter2() {
        i.zzn(this, Thread.currentThread());
    }
    public Waiter2(int ignored) {
    }
}
