/*
 * Actor coroutine that owns a channel and ties its lifetime to that channel. It attaches to the
 * parent Job found in its context. Uncaught failures are reported to the context's exception
 * handler. When the coroutine starts cancelling, the cause is turned into a CancellationException
 * and used to cancel the channel, so receivers stop as well.
 */
package unnamed;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlinx.coroutines.DebugStringsKt;
import kotlinx.coroutines.ExceptionsKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.channels.ActorScope;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelCoroutine;
import kotlinx.coroutines.channels.ReceiveChannel;

public class ActorCoroutine extends ChannelCoroutine implements ActorScope {

    public ActorCoroutine(CoroutineContext coroutineContext, Channel channel, boolean z) {

        super(coroutineContext, channel, false, z);
        // Registers with the context's Job, if any, so that cancelling the parent also cancels
        // this actor.
        initParentJob(coroutineContext.get(Job.Key_2));
    }

    public final boolean handleJobException(Throwable th) {

        // Returning true tells the job machinery that the exception has been handled here.
        CoroutineExceptionHandlerKt.handleCoroutineException(getContext(), th);

        return true;
    }

    public final void onCancelling(Throwable th) {

        ReceiveChannel receiveChannel = this.get_channel();
        CancellationException cancellationException = null;
        if (th != null) {
            cancellationException = (th instanceof CancellationException) ? (CancellationException) th : null;
            if (cancellationException == null) {
                // A non-cancellation cause is wrapped as "<SimpleName> was cancelled" with the
                // original as its cause, so receivers can still see it. A null cause stays null.
                cancellationException = ExceptionsKt.CancellationException(DebugStringsKt.getClassSimpleName(this) + " was cancelled", th);
            }
        }
        receiveChannel.cancel(cancellationException);

    }
}
