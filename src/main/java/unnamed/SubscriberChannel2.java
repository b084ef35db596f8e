/*
 * Subscriber channel for a BroadcastChannelImpl that keeps one buffered element and drops the
 * oldest on overflow. On cancellation it removes itself from the broadcast's subscribers, then
 * runs the normal cancel.
 */
package unnamed;

import kotlinx.coroutines.channels.BroadcastChannelImpl;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.ConflatedBufferedChannel;

public final class SubscriberChannel2 extends ConflatedBufferedChannel {
    public final BroadcastChannelImpl channel;

    public SubscriberChannel2(BroadcastChannelImpl channel) {
        super(1, BufferOverflow.DROP_OLDEST, null, 4, null);
        this.channel = channel;
    }
    // Unregisters from the broadcast channel before cancelling
    @Override
    public final boolean cancelImpl$kotlinx_coroutines_core(Throwable cause) {
        channel.removeSubscriber(this);
        return super.cancelImpl$kotlinx_coroutines_core(cause);
    }
}
