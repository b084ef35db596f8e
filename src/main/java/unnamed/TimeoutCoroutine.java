/*
 * Coroutine scope that runs in the caller continuation's context. Its run() cancels the scope with
 * a TimeoutCancellationException built from timeMillis, the context's Delay and the scope itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.Delay;
import kotlinx.coroutines.DelayKt;
import kotlinx.coroutines.TimeoutKt;
import kotlinx.coroutines.internal.ScopeCoroutine;

public final class TimeoutCoroutine<U, T extends U> extends ScopeCoroutine<T> implements Runnable {
    public final long timeMillis;

    public TimeoutCoroutine(final long timeMillis, final Continuation<? super U> continuation) {
        super(continuation.getContext(), continuation);
        this.timeMillis = timeMillis;
    }

    @Override
    public final String nameString$kotlinx_coroutines_core() {
        // Appends the timeout to the debug name; for example, a 500 ms timeout adds
        // "(timeMillis=500)".
        return super.nameString$kotlinx_coroutines_core() + "(timeMillis=" + this.timeMillis + ")";
    }

    @Override
    public final void run() {
        final Delay delay = DelayKt.getDelay(this.getContext());
        this.cancelCoroutine(TimeoutKt.TimeoutCancellationException(this.timeMillis, delay, this));
    }
}
