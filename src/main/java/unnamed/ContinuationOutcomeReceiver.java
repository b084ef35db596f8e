/*
 * Adapts a platform OutcomeReceiver callback to a Kotlin coroutine Continuation, so an
 * asynchronous API that reports through onResult or onError can resume a suspended caller. The
 * class extends AtomicBoolean and uses that flag as a one-shot latch. Whichever callback arrives
 * first flips the flag from false to true and resumes the continuation, and any later callback
 * finds the flag set and does nothing.
 */
package unnamed;

import android.os.OutcomeReceiver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

public final class ContinuationOutcomeReceiver extends AtomicBoolean implements OutcomeReceiver {

    @NonNull
    public final Continuation continuation;

    public ContinuationOutcomeReceiver(@NonNull Continuation continuation) {
        // Starts unset, meaning no outcome has been received yet.
        super(false);
        this.continuation = continuation;
    }

    // OutcomeReceiver Methods

    @Override
    public void onError(@NonNull Throwable error) {
        // The atomic compare-and-set lets only one of onError and onResult resume the
        // continuation, even if both fire on different threads. A continuation must not be resumed
        // twice.
        if (compareAndSet( /* expect = */ false, /* update = */ true)) {
            Result.Companion companion = Result.Companion;
            // The throwable is wrapped as a failed Result, so the suspended caller sees it thrown
            // when it resumes.
            Object object = Result.constructor_impl(ResultKt.createFailure(error));
            continuation.resumeWith(object);
        }
    }

    @Override
    public void onResult(@Nullable Object result) {
        if (compareAndSet( /* expect = */false, /* update = */true)) {
            // The value, even null, is wrapped as a successful Result.
            Object object = Result.constructor_impl(result);
            continuation.resumeWith(object);
        }
    }

    // Object Methods (of Java)

    @NonNull
    @Override
    public String toString() {
        return "ContinuationOutcomeReceiver(outcomeReceived = " + get() + ")";
    }
}
