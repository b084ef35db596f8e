/*
 * Runs a Room database block synchronously on whatever thread executes this runnable, wrapping it
 * in a DatabaseBlock with the database and the waiting continuation. Any failure is handed to that
 * continuation by cancelling it.
 */
package unnamed;

import androidx.room.RoomDatabase;

import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CancellableContinuationImpl;

public final class RoomTransactionRunnable implements Runnable {
    public final CoroutineContext context;
    public final CancellableContinuationImpl continuation;
    public final RoomDatabase database;
    public final androidx.room.m block;

    public RoomTransactionRunnable(final CoroutineContext coroutineContext, final CancellableContinuationImpl cancellableContinuationImpl, final RoomDatabase roomDatabase, final androidx.room.m block) {
        this.context = coroutineContext;
        this.continuation = cancellableContinuationImpl;
        this.database = roomDatabase;
        this.block = block;
    }

    @Override
    public final void run() {
        final CoroutineContext context = this.context;
        final CancellableContinuationImpl continuation = this.continuation;
        // runBlocking uses its own event loop only when the context has no
        // ContinuationInterceptor, so removing that key keeps the block on this thread instead of
        // dispatching away and blocking on a dispatcher that may need this very thread.
        try {
            // Runs the block on this thread, without the caller's dispatcher.
            BuildersKt.runBlocking(context.minusKey(ContinuationInterceptor.Key_2), new DatabaseBlock(this.database, continuation, this.block, null));
        } catch (final Throwable t) {
            // Any throwable, cancellation included, cancels the continuation with it, so the
            // suspended caller resumes exceptionally instead of waiting forever.
            continuation.cancel(t);
        }
    }
}
