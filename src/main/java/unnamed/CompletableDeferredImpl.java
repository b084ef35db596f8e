/*
 * Kotlin coroutine Deferred whose value is supplied from outside through complete or
 * completeExceptionally, with all job state kept by JobSupport; await suspends until one of them
 * has run.
 */
package unnamed;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobSupport;
import kotlinx.coroutines.selects.SelectClause1;

public final class CompletableDeferredImpl
    extends JobSupport
    implements CompletableDeferred
{


    @Override
    public final Object await(final Continuation continuation) {
        Object result = this.awaitInternal(continuation);
        CoroutineIntrinsics.getCOROUTINE_SUSPENDED();
        return result;
    }

    @Override
    public final boolean complete(final Object value) {
        // Returns false if the job is already completing.
        return this.makeCompleting$kotlinx_coroutines_core(value);
    }

    @Override
    public final boolean completeExceptionally(final Throwable exception) {
        // Wrapping the exception in CompletedExceptionally marks the final state as a failure, so
        // awaiters receive the exception instead of a value.
        return this.makeCompleting$kotlinx_coroutines_core(new CompletedExceptionally(exception, false, 2, null));
    }

    @Override
    public final SelectClause1 getOnAwait() {
        SelectClause1 onAwait = this.getOnAwaitInternal();
        onAwait.getClass();
        return onAwait;
    }

    @Override
    public final boolean getOnCancelComplete$kotlinx_coroutines_core() {
        // True tells JobSupport that cancelling this job completes it straight away, as there is
        // no body to wait for.
        return true;
    }

    public CompletableDeferredImpl(final Job parent) {
        super(true);
        // Links this job to the parent so that the parent's cancellation reaches it.
        this.initParentJob(parent);
    }
}
