/*
 * Adapts a coroutine dispatcher to the java.util.concurrent Executor interface, so code that
 * expects an executor can run its work on that dispatcher.
 */
package unnamed;

import java.util.concurrent.Executor;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineDispatcher;

public final class DispatcherExecutor implements Executor {
    public final CoroutineDispatcher $dispatcher;

    public DispatcherExecutor(CoroutineDispatcher coroutineDispatcher) {
        this.$dispatcher = coroutineDispatcher;
    }

    @Override
    public final void execute(Runnable runnable) {
        EmptyCoroutineContext emptyCoroutineContext = EmptyCoroutineContext.INSTANCE;
        CoroutineDispatcher coroutineDispatcher = this.$dispatcher;
        // Asks, with an empty context, whether dispatching is needed; if it is not, the runnable
        // runs at once on the calling thread, so callers cannot assume the work runs later.
        if (coroutineDispatcher.isDispatchNeeded(emptyCoroutineContext)) {
            coroutineDispatcher.dispatch(emptyCoroutineContext, runnable);
        } else {
            runnable.run();
        }
    }

    @Override
    public final String toString() {
        return this.$dispatcher.toString();
    }
}
