/*
 * Ties a coroutine body to a broadcast channel. The constructor prepares the coroutine from
 * function2 without starting it, using this object as both its receiver and its completion.
 * onStart is where that prepared coroutine is launched. openSubscription opens a receive channel
 * and then calls start().
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt__IntrinsicsJvmKt;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.channels.BroadcastChannel;
import kotlinx.coroutines.channels.ReceiveChannel;
import kotlinx.coroutines.intrinsics.CancellableKt;

public final class CoroutineBroadcastSubscription extends kotlinx.coroutines.channels.a {

    public final Continuation coroutine;

    public CoroutineBroadcastSubscription(CoroutineContext coroutineContext, BroadcastChannel broadcastChannel, Function2 function2) {
        super(coroutineContext, broadcastChannel, false);
        // createCoroutineUnintercepted builds the continuation but does not run it; it runs only
        // once startCoroutineCancellable in onStart is reached.
        coroutine = IntrinsicsKt__IntrinsicsJvmKt.createCoroutineUnintercepted(function2, this, this);
    }

    @Override
    public final void onStart() {
        CancellableKt.startCoroutineCancellable(coroutine, this);
    }

    @Override
    public ReceiveChannel openSubscription() {
        ReceiveChannel channel = b.openSubscription();
        start();
        return channel;
    }
}
