/*
 * Coroutine dispatcher, reporting itself as Dispatchers.IO, that hands every block to the shared
 * DefaultScheduler instead of running it itself.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.internal.LimitedDispatcherKt;
import kotlinx.coroutines.scheduling.DefaultScheduler;
import kotlinx.coroutines.scheduling.TasksKt;

public final class IoDispatcher extends CoroutineDispatcher {
    public static final IoDispatcher INSTANCE = new IoDispatcher();

    @Override
    public final void dispatch(CoroutineContext context, Runnable block) {
        // dispatchYield below passes the same arguments, except that the last flag is true.
        DefaultScheduler.INSTANCE.dispatchWithContext$kotlinx_coroutines_core(block, true, false);
    }

    @Override
    public final void dispatchYield(CoroutineContext context, Runnable block) {
        DefaultScheduler.INSTANCE.dispatchWithContext$kotlinx_coroutines_core(block, true, true);
    }

    @Override
    public final CoroutineDispatcher limitedParallelism(int parallelism, String name) {
        // checkParallelism rejects values below 1.
        LimitedDispatcherKt.checkParallelism(parallelism);

        // At or above the scheduler's maximum pool size a limit would change nothing, so this
        // dispatcher itself is returned, wrapped with the name when one is given; smaller values
        // fall through to the base class.
        if (parallelism >= TasksKt.MAX_POOL_SIZE) {
            return LimitedDispatcherKt.namedOrThis(this, name);
        }
        return super.limitedParallelism(parallelism, name);
    }

    @Override
    public final String toString() {
        return "Dispatchers.IO";
    }
}
