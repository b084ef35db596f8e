/*
 * Cancellation callback whose kind selects what gets cancelled. Kind 0 cancels a CompletableFuture
 * without interrupting it and clears the cont field of the FutureResumeHandler held in future. Any
 * other kind first passes a WorkerStoppedException's reason to the ListenableWorker's stop, then
 * cancels the held ListenableFuture without interrupting it. Each path returns Unit.
 */
package unnamed;

import androidx.work.ListenableWorker;
import androidx.work.impl.WorkerStoppedException;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.CompletableFuture;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CancelCallback implements Function1 {
    public final int kind;
    public final Object target;
    public final Object future;

    public CancelCallback(int kind, Object target, Object future) {
        this.kind = kind;
        this.target = target;
        this.future = future;
    }

    @Override
    public final Object invoke(Object cause) {
        switch (this.kind) {
            case 0:
                Throwable cancelCause = (Throwable)cause;
                ((CompletableFuture)this.target).cancel(false);
                ((FutureResumeHandler)this.future).cont = null;
                return Unit.INSTANCE;
            default:
                Throwable outerCause = (Throwable)cause;
                // Any other cause skips stop and only cancels the future.
                if (outerCause instanceof WorkerStoppedException) {
                    ((ListenableWorker)this.target).stop(((WorkerStoppedException)outerCause).getReason());
                }

                ((ListenableFuture)this.future).cancel(false);
                return Unit.INSTANCE;
        }
    }
}
