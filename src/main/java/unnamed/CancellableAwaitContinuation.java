/*
 * Cancellable continuation tied to an owning job that is being awaited. When it is cancelled, it
 * reports the owner's own failure in preference to a generic cancellation exception.
 */
package unnamed;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobSupport;

public final class CancellableAwaitContinuation extends CancellableContinuationImpl {
    public final JobSupport owner;

    public CancellableAwaitContinuation(JobSupport jobSupport, Continuation continuation) {
        super(continuation, 1);
        this.owner = jobSupport;
    }

    @Override // kotlinx.coroutines.CancellableContinuationImpl
    public final Throwable getContinuationCancellationCause(Job job) {
        Object state$kotlinx_coroutines_core = this.owner.getState$kotlinx_coroutines_core();
        if (state$kotlinx_coroutines_core instanceof FinishingState) {
            Throwable th = ((FinishingState) state$kotlinx_coroutines_core).getRootCause();
            if (th != null) {
                return th;
            }
        }
        if (state$kotlinx_coroutines_core instanceof CompletedExceptionally) {
            return ((CompletedExceptionally) state$kotlinx_coroutines_core).cause;
        }
        return job.getCancellationException();
    }

    @Override // kotlinx.coroutines.CancellableContinuationImpl
    public final String nameString() {
        return "AwaitContinuation";
    }
}
