/*
 * Broadcast receiver that passes each received intent, together with itself, to a callback, and
 * turns any exception the callback throws into a failure result for a pending coroutine
 * continuation.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CancellableContinuationImpl;

public final class ContinuationReceiver extends BroadcastReceiver {
    public final Function2 callback;
    /**
     * Not final because it is cleared after a failure resume; while it is null, exceptions from
     * the callback propagate out of onReceive.
     */
    public CancellableContinuationImpl continuation;

    public ContinuationReceiver(CancellableContinuationImpl continuation, Function2 function2) {
        super();
        this.callback = function2;
        this.continuation = continuation;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        try {
            this.callback.invoke(this, intent);
        } catch (Throwable th) {
            Continuation continuation = this.continuation;
            if (continuation == null) {
                throw th;
            }
            Result.Companion companion = Result.Companion;
            continuation.resumeWith(Result.constructor_impl(ResultKt.createFailure(th)));
            // Clearing it after the resume means a later failing broadcast rethrows instead of
            // resuming the same continuation a second time.
            this.continuation = null;
        }
    }
}
