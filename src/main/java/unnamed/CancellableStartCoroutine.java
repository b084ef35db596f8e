/*
 * Runs a suspending block as a deferred coroutine that is both the block's receiver and its
 * completion: the constructor only creates the block's first continuation, and onStart later
 * launches it through the cancellable start path.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt__IntrinsicsJvmKt;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.intrinsics.CancellableKt;

public final class CancellableStartCoroutine extends DeferredCoroutine {
    public final Continuation block;

    public CancellableStartCoroutine(CoroutineContext coroutineContext, Function2 completion) {
        super(coroutineContext, true, false);
        block = IntrinsicsKt__IntrinsicsJvmKt.createCoroutineUnintercepted(completion, this, this);
    }

    @Override
    public final void onStart() {
        CancellableKt.startCoroutineCancellable(block, this);
    }
}
