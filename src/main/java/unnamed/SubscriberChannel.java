/*
 * Buffered channel for a single subscriber of a broadcast channel, created with the broadcast
 * channel's capacity. On cancellation it takes the parent's lock, removes itself from the parent's
 * subscribers and then runs the normal cancellation, all while holding that lock.
 */
package unnamed;

import java.util.concurrent.locks.Lock;

import kotlinx.coroutines.channels.BroadcastChannelImpl;
import kotlinx.coroutines.channels.BufferedChannel;

public final class SubscriberChannel extends BufferedChannel {
    public final BroadcastChannelImpl channel;

    public SubscriberChannel(BroadcastChannelImpl broadcastChannelImpl) {
        super(broadcastChannelImpl.getCapacity(), null, 2, null);
        this.channel = broadcastChannelImpl;
    }

    @Override
    public final boolean cancelImpl$kotlinx_coroutines_core(Throwable th) {
        BroadcastChannelImpl broadcastChannelImpl = this.channel;
        Lock lock = broadcastChannelImpl.lock;
        lock.lock();
        try {
            // Removal happens before the inherited cancellation and under the same lock, so no
            // other holder of the lock sees a subscriber that is already cancelled.
            broadcastChannelImpl.removeSubscriber(this);
            return super.cancelImpl$kotlinx_coroutines_core(th);
        } finally {
            // The finally block releases the lock even if removal or cancellation throws.
            lock.unlock();
        }
    }
}
