/*
 * Function1 callback whose behavior depends on kind. Kind 0 cancels a still-active job with an
 * AbortFlowException, and any other kind resumes a cancellable continuation with Unit.
 */
package unnamed;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.internal.AbortFlowException;

public final class CallbackFunction implements Function1 {
    public final int kind;
    public final Object target;

    public CallbackFunction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        Object target = this.target;
        switch (i) {
            case 0:
                // The Throwable argument is cast but not otherwise used.
                Throwable th = (Throwable) obj;
                Job job = (CompletableJob) target;
                // An inactive job is left alone, so no second cancellation is attempted.
                if (job.isActive()) {
                    job.cancel(new AbortFlowException(job));
                }
                return Unit.INSTANCE;
            default:
                CancellableContinuationImpl cancellableContinuationImpl = (CancellableContinuationImpl) target;
                Result.Companion companion = Result.Companion;
                Unit unit = Unit.INSTANCE;
                // Result.constructor_impl wraps Unit as a successful result, so the waiting
                // coroutine resumes normally rather than with an exception.
                cancellableContinuationImpl.resumeWith(Result.constructor_impl(unit));
                return unit;
        }
    }
}
