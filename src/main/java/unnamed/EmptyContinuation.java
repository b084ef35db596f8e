/*
 * Singleton continuation with an empty coroutine context that discards whatever it is resumed
 * with.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public final class EmptyContinuation implements Continuation {

    public static final EmptyContinuation INSTANCE = new EmptyContinuation();
    public static final EmptyCoroutineContext emptyContext = EmptyCoroutineContext.INSTANCE;

    @Override
    public final CoroutineContext getContext() {
        return emptyContext;
    }

    /**
     * Success values and failures are both dropped, and nothing runs afterwards.
     */
    @Override
    public final void resumeWith(Object obj) {
    }
}
