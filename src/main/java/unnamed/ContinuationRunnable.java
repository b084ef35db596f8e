/*
 * Resumes a coroutine continuation with Unit when run, at most once; the inherited AtomicBoolean
 * is the "ran" flag, and toString shows it.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class ContinuationRunnable extends AtomicBoolean implements Runnable {
    public final Continuation continuation;

    @Override
    public final String toString() {
        return "ContinuationRunnable(ran = " + get() + ")";
    }

    public ContinuationRunnable(Continuation continuation) {
        super(false);
        // getClass throws NullPointerException on null, so a missing continuation fails here
        // rather than when run.
        continuation.getClass();
        this.continuation = continuation;
    }

    @Override
    public final void run() {
        // Only the caller that flips false to true resumes; repeated or concurrent runs see true
        // and do nothing.
        if (compareAndSet(false, true)) {
            Continuation completion = continuation;
            Result.Companion companion = Result.Companion;
            Unit value = Unit.INSTANCE;
            Object result = Result.constructor_impl(value);
            completion.resumeWith(result);
        }
    }
}
