/*
 * Callback taking a value and a Throwable that cancels the held job in every case. On error it
 * cancels with a CancellationException, either the given one or a wrapper that keeps the cause. On
 * success it passes null, which Job.cancel treats as a default cancellation.
 */
package unnamed;

import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.ExceptionsKt;
import kotlinx.coroutines.Job;

public final class CancelJobOnError implements Function2 {
    public final Job job;

    public CancelJobOnError(Job job) {
        this.job = job;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Throwable throwable = (Throwable)object2;
        CancellationException cancellation = null;
        if (throwable != null) {
            if (throwable instanceof CancellationException) {
                cancellation = (CancellationException)throwable;
            }
            if (cancellation == null) {
                cancellation = ExceptionsKt.CancellationException("CompletableFuture was completed exceptionally", throwable);
            }
        }
        this.job.cancel(cancellation);
        return Unit.INSTANCE;
    }
}
