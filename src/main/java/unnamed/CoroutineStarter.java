/*
 * Coroutine that is built without being started. The constructor wraps block into an unintercepted
 * continuation that uses this object as both receiver and completion. onStart later launches it
 * cancellably, so the block runs only once the job starts.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt__IntrinsicsJvmKt;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.intrinsics.CancellableKt;

public final class CoroutineStarter extends CoroutineJob {

    public final Continuation continuation;

    public CoroutineStarter(CoroutineContext parentContext, Function2 block) {
        super(parentContext, true, false);
        continuation = IntrinsicsKt__IntrinsicsJvmKt.createCoroutineUnintercepted(block, this, this);
    }

    @Override
    public final void onStart() {
        CancellableKt.startCoroutineCancellable(continuation, this);
    }
}
