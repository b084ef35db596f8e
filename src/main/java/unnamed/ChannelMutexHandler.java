/*
 * A three-argument callback whose action is chosen by kind, with the arguments cast to cause,
 * value and coroutine context in that order. Kind 0 forwards them to BufferedChannel.c with target
 * as a function. Kind 1 forwards them to MutexImpl.b. Any other kind writes the work item's owner
 * into the mutex owner field and then unlocks with that owner.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.channels.BufferedChannel;
import kotlinx.coroutines.sync.MutexImpl;

public final class ChannelMutexHandler implements Function3 {
    /**
     * Only 0 and 1 select specific branches; every other value takes the default owner-and-unlock
     * branch.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public ChannelMutexHandler(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object invoke(Object cause, Object value, Object context) {
        switch (kind) {
            case 0:
                return BufferedChannel.c((Function1) target, argument, (Throwable) cause, value, (CoroutineContext) context);
            case 1:
                return MutexImpl.b((MutexImpl) target, argument, (Throwable) cause, value, (CoroutineContext) context);
            default:
                {
                    // Resets the mutex owner and releases the lock
                    MutexImpl impl = (MutexImpl) target;
                    WorkItem item = (WorkItem) argument;
                    AtomicReferenceFieldUpdater updater = MutexImpl.getOwner$volatile$FU();
                    Object owner = item.owner;
                    // The owner is stored through the updater before unlock is called, so the
                    // unlock call is made with the same owner that was just recorded.
                    updater.set(impl, owner);
                    impl.unlock(owner);
                    return Unit.INSTANCE;
                }
        }
    }
}
