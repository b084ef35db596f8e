/*
 * Completion callback for one Deferred in a group awaited together, which resumes a shared
 * CancellableContinuation. A failure resumes it with the exception and then calls disposeAll on
 * the object held in the disposer slot, if one has been set. A success decrements the owner's
 * remaining counter, and only the handler whose decrement reaches zero collects every deferred's
 * result and resumes with that list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.JobNode;

public final class AwaitAllHandler extends JobNode {

    public static final AtomicReferenceFieldUpdater DISPOSER_UPDATER;

    // Accessed by name through DISPOSER_UPDATER
    private volatile Object _disposer$volatile;
    public final AwaitAllState owner;
    public DisposableHandle disposable;

    static {
        AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = AtomicReferenceFieldUpdater.newUpdater(AwaitAllHandler.class, Object.class, "_disposer$volatile");
        DISPOSER_UPDATER = atomicReferenceFieldUpdater;
    }

    public final CancellableContinuationImpl continuation;

    public AwaitAllHandler(AwaitAllState awaitAllState, CancellableContinuationImpl cancellableContinuationImpl) {
        this.owner = awaitAllState;
        this.continuation = cancellableContinuationImpl;
    }

    /**
     * False means the handler runs only when the job completes, not when it starts cancelling.
     */
    @Override
    public final boolean getOnCancelling() {
        return false;
    }

    @Override
    public final void invoke(Throwable cause) {
        CancellableContinuationImpl tmp = this.continuation;

        if (cause != null) {
            Object token = tmp.tryResumeWithException(cause);
            // A non-null token means this handler won the resume; if the continuation was already
            // resumed or cancelled the token is null and nothing more happens.
            if (token != null) {
                tmp.completeResume(token);
                DisposeHandlersOnCancel disposeHandlersOnCancel = (DisposeHandlersOnCancel)DISPOSER_UPDATER.get(this);
                if (disposeHandlersOnCancel != null) {
                    disposeHandlersOnCancel.disposeAll();
                }
            }
        } else if (AwaitAllState.remainingUpdater.decrementAndGet(this.owner) == 0) {
            Deferred[] deferreds = this.owner.deferreds;
            ArrayList deferredValues;
            deferredValues = new ArrayList(deferreds.length);
            for (Deferred deferred : deferreds) {
                // getCompleted is reached only after every deferred has reported success, so each
                // already holds its value.
                deferredValues.add(deferred.getCompleted());
            }
            // A successful Result is represented by its plain value
            tmp.resumeWith(deferredValues);
        }
    }
}
