/*
 * Coroutine dispatcher that forwards both dispatching and the dispatch-needed check to
 * Dispatchers.Default, shared through the single INSTANCE.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class DefaultDispatcherWrapper extends CoroutineDispatcher {
    public DefaultDispatcherWrapper() {
    }

    @Override
    public final void dispatch(CoroutineContext context, Runnable block) {
        DefaultDispatcherWrapper.delegate.dispatch(context, block);
    }

    @Override
    public final boolean isDispatchNeeded(CoroutineContext context) {
        return DefaultDispatcherWrapper.delegate.isDispatchNeeded(context);
    }

    static {
        // INSTANCE is built before delegate is assigned; this causes no problem because the
        // methods read delegate only when they are called, not during construction.
        INSTANCE = new DefaultDispatcherWrapper();
        delegate = Dispatchers.getDefault();
    }

    public static final DefaultDispatcherWrapper INSTANCE;
    public static final CoroutineDispatcher delegate;
}
